package com.dortefen.car.model.detail.cluedialog;

import java.util.Map;

/**
 * The clue request a clue button sends: where to, and with what parameters.
 */
public class ClueDialogBtnRequest {
    public String url;
    public Map<String, String> params;
}
