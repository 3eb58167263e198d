package com.dortefen.activity.publish;

/**
 * Where the image editor was opened from: a new post, or a post already published.
 */
public enum FunctionType {
    NormalPublish,
    EditFromHasPublish
}
