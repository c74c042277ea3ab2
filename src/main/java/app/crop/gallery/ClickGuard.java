/*
 * Flags a click as rapid when it repeats the previous click's key within 800 ms; the time and key
 * are static, shared by every caller, and the time is updated on every call.
 */
package app.crop.gallery;

public abstract class ClickGuard
{
	public static long lastClickTime;
	public static String lastClickKey;

	public static boolean isRapidClick(String clickKey)
	{
		long now = System.currentTimeMillis();
		//过滤800毫秒内重复点击
		boolean activated = now - lastClickTime <= 800;
		lastClickTime = now;

		if (!clickKey.equals(lastClickKey))
		{
			lastClickKey = clickKey;
			activated = false;
		}

		return activated;
	}
}
