/*
 * Builds and reads text shaped as list#index; getSuffix returns the second '#'-separated part, or
 * "0" when the text is empty or has no such part.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 以 # 分隔的后缀
 */
public final class HashSuffix {

	public static String getSuffix(final String productList) {
		String split0 = "0";
		if (TextUtils.isEmpty(productList)) {
			return "0";
		}
		String[] split = productList.split("#");
		if (split.length >= 2) {
			split0 = split[1];
		}
		return split0;
	}

	public static String withSuffix(String productList, int index) {
		return productList + "#" + index;
	}
}
