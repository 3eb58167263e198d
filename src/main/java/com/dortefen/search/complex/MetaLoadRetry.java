package com.dortefen.search.complex;

/** Retries a failed meta bean load. */
public interface MetaLoadRetry {
}
