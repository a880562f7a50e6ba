package com.weather.widget.net;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream or reader, ignoring null and any error on close.
 */
final class StreamCloser {
	private StreamCloser() {
	}

	static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException ignored) {
			// nothing more can be done with a stream that fails to close
		}
	}
}
