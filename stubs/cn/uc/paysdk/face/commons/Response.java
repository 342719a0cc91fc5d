// Stand-in for the UC pay SDK (billing): a successful answer, 101 for a paid order.
package cn.uc.paysdk.face.commons;

public class Response {
	private final int type;

	public Response(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/** The game's acknowledgement of the answer, which nothing here reads back. */
	public void setMessage(String message) {
	}
}
