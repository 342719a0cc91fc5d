// Stand-in for the UC game SDK (sign-in and billing): a listener for a status code and its data.
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
