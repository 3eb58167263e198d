/* Stand-in for the live SDK's scene (outside code that no registry serves): a scene is known by its id. */
package scene

class Scene(val id: Any?)
