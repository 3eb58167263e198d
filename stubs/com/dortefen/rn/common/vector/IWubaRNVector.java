// Stand-in for the React Native host's marker of a page that carries a bundle (a host program).
package com.dortefen.rn.common.vector;

public interface IWubaRNVector {
}
