// Stand-in for the UC pay SDK (billing): a failed answer.
package cn.uc.paysdk.face.commons;

public class SDKError {
	private final String message;

	public SDKError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "SDKError: " + message;
	}
}
