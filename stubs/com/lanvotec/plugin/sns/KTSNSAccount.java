// Stand-in for the KTPlay SDK's sns account: holds what its setters set.
package com.lanvotec.plugin.sns;

public class KTSNSAccount {
	private String userId;
	private String accessToken;
	private String snsId;
	private String tokenExitTime;

	public void setUserId(String userId) { this.userId = userId; }
	public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
	public void setSnsId(String snsId) { this.snsId = snsId; }
	public void setTokenExitTime(String tokenExitTime) { this.tokenExitTime = tokenExitTime; }

	public String getUserId() { return userId; }
	public String getAccessToken() { return accessToken; }
	public String getSnsId() { return snsId; }
	public String getTokenExitTime() { return tokenExitTime; }

	@Override
	public String toString() {
		return "KTSNSAccount " + snsId + " uid=" + userId + " token=" + accessToken + " expires=" + tokenExitTime;
	}
}
