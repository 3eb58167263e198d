/*
 * An empty type that AppMixService hands out for hybrid actions.
 */
package com.dortefen.platformservice.mix.hybridaction;

public interface HybridActionMixService {
}
