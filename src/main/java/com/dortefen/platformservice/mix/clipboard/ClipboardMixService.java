package com.dortefen.platformservice.mix.clipboard;

public interface ClipboardMixService {
}
