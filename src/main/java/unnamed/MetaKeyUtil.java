/*
 * Static helpers that build a full class name by prefixing StringConfig.meta_sdk_b1, or delegate
 * key lookup to AppInfoUtil.getFullMetaKey2.
 */
package unnamed;

import com.vimedia.core.common.utils.AppInfoUtil;
import com.vimedia.core.common.utils.StringConfig;

public class MetaKeyUtil
{
	/**
	 * @param name 类名
	 */
	public static String getFullClassName(String name)
	{
		return StringConfig.meta_sdk_b1 + name;
	}

	public static String getFullMetaKey2(String name){
		return AppInfoUtil.getFullMetaKey2(name);
	}
}
