// Stand-in for the KTPlay SDK's sns user: holds what its setters set.
package com.lanvotec.plugin.sns;

public class KTSNSUser {
	private String snsType;
	private String avatarUrl;
	private String nickname;
	private String screenName;
	private String city;
	private String userId;
	private int gender;

	public void setSnsType(String snsType) { this.snsType = snsType; }
	public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public void setScreenName(String screenName) { this.screenName = screenName; }
	public void setCity(String city) { this.city = city; }
	public void setUserId(String userId) { this.userId = userId; }
	public void setGender(int gender) { this.gender = gender; }

	public String getAvatarUrl() { return avatarUrl; }
	public String getNickname() { return nickname; }
	public String getUserId() { return userId; }
	public int getGender() { return gender; }

	@Override
	public String toString() {
		return "KTSNSUser " + snsType + " uid=" + userId + " nickname=" + nickname + " screenName=" + screenName
				+ " avatar=" + avatarUrl + " gender=" + gender + " city=" + city;
	}
}
