/*
 * Implements HybridActionMixService and adds nothing of its own.
 */
package com.dortefen.application;

import com.dortefen.platformservice.mix.hybridaction.HybridActionMixService;

public class AppHybridActionService implements HybridActionMixService {
}
