// Stand-in for the OPPO ad SDK, which cannot be had here: the settings handed to
// MobAdManager.init, made by its Builder (only the debug flag).
package com.oppo.mobad.api;

public class InitParams {
	final boolean debug;

	private InitParams(boolean debug) {
		this.debug = debug;
	}

	public static class Builder {
		private boolean debug;

		public Builder setDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public InitParams build() {
			return new InitParams(debug);
		}
	}
}
