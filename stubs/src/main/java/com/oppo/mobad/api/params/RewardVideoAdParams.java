// Stand-in for the OPPO ad SDK, which cannot be had here: the settings of a video load, made by
// its Builder (only the fetch timeout, which the stand-in prints).
package com.oppo.mobad.api.params;

public class RewardVideoAdParams {
	public final long fetchTimeout;

	private RewardVideoAdParams(long fetchTimeout) {
		this.fetchTimeout = fetchTimeout;
	}

	public static class Builder {
		private long fetchTimeout;

		public Builder setFetchTimeout(long fetchTimeout) {
			this.fetchTimeout = fetchTimeout;
			return this;
		}

		public RewardVideoAdParams build() {
			return new RewardVideoAdParams(fetchTimeout);
		}
	}
}
