package com.dortefen.activity.command;

import com.dortefen.platformservice.mix.clipboard.ClipboardMixService;

public class CommandClipboardService implements ClipboardMixService {
}
