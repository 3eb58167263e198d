package com.dortefen.application

class AppConfig {
    companion object {
        /** The page that discloses what the app collects and shares. */
        fun getDiscloseProtocolUrl(): String = "https://about.dortefen.example/privacy/disclose.html"
    }
}
