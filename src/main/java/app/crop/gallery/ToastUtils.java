/*
 * Shows string resources through one shared Toast made from the application context. On API 25
 * only, the static block looks up the Toast's mTN field and its mHandler by reflection, and
 * showToast replaces that handler with a ToastHandler wrapping the original.
 */
package app.crop.gallery;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import app.drafts.ToastHandler;

import java.lang.reflect.Field;

public abstract class ToastUtils
{
	public static Field toastTnField;//mTN
	public static Field toastHandlerField;//TN中的mHandler

	static
	{
		if (Build.VERSION.SDK_INT == 25)
		{
			try
			{
				toastTnField = Toast.class.getDeclaredField("mTN");//获取指定名字的非共有属性
				toastTnField.setAccessible(true);
				toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");//获取非共有（默认分配和私有）属性
				toastHandlerField.setAccessible(true);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	public static Toast sharedToast;

	public static void showToast(Context context, int res)
	{
		if (sharedToast == null)
		{
			sharedToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);

			if (Build.VERSION.SDK_INT == 25)
			{
				try
				{
					// If the reflection lookup failed the fields are null, so this access throws
					// and the error is printed.
					Object tn = toastTnField.get(sharedToast);
					Handler preHandler = (Handler) toastHandlerField.get(tn);
					toastHandlerField.set(tn, new ToastHandler(preHandler));//置成自定义handler
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}

		// The shared Toast is reused, so duration and text are reset on each call.
		sharedToast.setDuration(Toast.LENGTH_SHORT);
		sharedToast.setText(res);
		sharedToast.show();
	}
}
