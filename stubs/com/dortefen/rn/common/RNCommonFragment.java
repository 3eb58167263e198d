// Stand-in for the React Native host's common page fragment (a host program); named in logs only.
package com.dortefen.rn.common;

public class RNCommonFragment {
}
