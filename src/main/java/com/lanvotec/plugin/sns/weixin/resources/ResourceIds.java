/*
 * Fills static int fields, grouped by resource type, with ids that init resolves from resource
 * names through Resources.getIdentifier. Every field stays 0 until init has run, so callers must
 * run init before they read any field. The fields are static and shared by the whole process. A
 * later init call overwrites them with the ids of whatever package its context names. Most names
 * are PREFIX plus a suffix, but six error strings and both drawables are looked up by full names
 * that do not use PREFIX.
 */
package com.lanvotec.plugin.sns.weixin.resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * The plug-in's index of its resources. A plug-in's resources are merged into the host app, so
 * their ids are the app's; init looks each one up by name in the running app.
 */
public class ResourceIds {
	/**
	 * Most string names, the array and the integer are built from this prefix, so "prop_name" is
	 * looked up as "lanvotec_sns_umeng_wx_prop_name".
	 */
	private static final String PREFIX = "lanvotec_sns_umeng_wx_";

	/**
	 * Ids of string resources, each filled by init and 0 before it runs.
	 */
	public static class StringIds {
		public static int snsName;
		public static int category;
		public static int region;
		public static int version;
		public static int imageType;
		public static int imagePathType;
		public static int disabledActions;
		public static int nameWeixin;
		public static int nameWeixinCircle;
		public static int targetWeixin;
		public static int targetWeixinCircle;
		public static int targetWeixinGroup;
		public static int clientNotInstalledDescription;
		public static int clientNotInstalledReason;
		public static int clientNotInstalledSuggestion;
		public static int networkUnavailableDescription;
		public static int networkUnavailableReason;
		public static int networkUnavailableSuggestion;
		public static int missingMetaDataDescription;
		public static int missingMetaDataReason;
		public static int missingMetaDataSuggestion;
		public static int missingActivityDescription;
		public static int missingActivityReason;
		public static int missingActivitySuggestion;
		public static int missingPermissionDescription;
		public static int missingPermissionReason;
		public static int missingPermissionSuggestion;
		public static int shareImageEmptyDescription;
		public static int shareImageEmptySuggestion;
	}

	public static class DrawableIds {
		public static int iconWeixin;
		public static int iconWeixinCircle;
	}

	public static class ArrayIds {
		public static int shareableTargets;
	}

	public static class IntegerIds {
		public static int priority;
	}

	/**
	 * Looks names up in the package of the given context, so the ids belong to that app. Each call
	 * resolves every field again from scratch.
	 */
	public static void init(Context context) {
		Resources res = context.getResources();
		String pkg = context.getPackageName();
		// The lookup arguments are resource type "string" and the full name, resolved against pkg.
		StringIds.snsName = id(res, pkg, "string", PREFIX + "prop_name");
		StringIds.category = id(res, pkg, "string", PREFIX + "prop_category");
		StringIds.region = id(res, pkg, "string", PREFIX + "prop_region");
		StringIds.version = id(res, pkg, "string", PREFIX + "prop_version");
		StringIds.imageType = id(res, pkg, "string", PREFIX + "prop_sharetype_image");
		StringIds.imagePathType = id(res, pkg, "string", PREFIX + "prop_sharetype_imagepath");
		StringIds.disabledActions = id(res, pkg, "string", PREFIX + "prop_disable_features");
		StringIds.nameWeixin = id(res, pkg, "string", PREFIX + "name_wx");
		StringIds.nameWeixinCircle = id(res, pkg, "string", PREFIX + "name_wx_group");
		StringIds.targetWeixin = id(res, pkg, "string", PREFIX + "target_weixin");
		StringIds.targetWeixinCircle = id(res, pkg, "string", PREFIX + "target_weixin_group");
		// No resource is looked up here, so targetWeixinGroup and targetWeixinCircle hold the same
		// id and read the same string.
		StringIds.targetWeixinGroup = StringIds.targetWeixinCircle;
		// This name and the five after it are spelled out in full with "weixin" and do not use
		// PREFIX.
		StringIds.clientNotInstalledDescription = id(res, pkg, "string", "lanvotec_sns_umeng_weixin_error_app_unavailable");
		StringIds.clientNotInstalledReason = id(res, pkg, "string", "lanvotec_sns_umeng_weixin_error_not_install_app");
		StringIds.clientNotInstalledSuggestion = id(res, pkg, "string", "lanvotec_sns_umeng_weixin_suggestion_install_app");
		StringIds.networkUnavailableDescription = id(res, pkg, "string", "lanvotec_sns_umeng_weixin_error_network_unavailable");
		StringIds.networkUnavailableReason = id(res, pkg, "string", "lanvotec_sns_umeng_weixin_error_network_not_inline");
		StringIds.networkUnavailableSuggestion = id(res, pkg, "string", "lanvotec_sns_umeng_weixin_error_network_set");
		StringIds.missingMetaDataDescription = id(res, pkg, "string", PREFIX + "error_description_miss_metadata");
		StringIds.missingMetaDataReason = id(res, pkg, "string", PREFIX + "error_failureReason_miss_metadata");
		StringIds.missingMetaDataSuggestion = id(res, pkg, "string", PREFIX + "suggestion_miss_metadata");
		StringIds.missingActivityDescription = id(res, pkg, "string", PREFIX + "error_description_miss_activity");
		StringIds.missingActivityReason = id(res, pkg, "string", PREFIX + "error_failureReason_miss_activity");
		StringIds.missingActivitySuggestion = id(res, pkg, "string", PREFIX + "suggestion_miss_activity");
		StringIds.missingPermissionDescription = id(res, pkg, "string", PREFIX + "error_necessary_description_perssion_not_set");
		StringIds.missingPermissionReason = id(res, pkg, "string", PREFIX + "error_necessary_perssion_not_set");
		StringIds.missingPermissionSuggestion = id(res, pkg, "string", PREFIX + "suggestion_set_necessary_perssion");
		StringIds.shareImageEmptyDescription = id(res, pkg, "string", PREFIX + "error_imagesize_out");
		StringIds.shareImageEmptySuggestion = id(res, pkg, "string", PREFIX + "suggestion_compress_image");
		// The drawable names are also full names without PREFIX.
		DrawableIds.iconWeixin = id(res, pkg, "drawable", "lanvotec_sns_icon_umeng_wx_m");
		DrawableIds.iconWeixinCircle = id(res, pkg, "drawable", "lanvotec_sns_icon_umeng_wx_group_m");
		// An array resource and an integer resource are resolved the same way, with only the type
		// argument changed.
		ArrayIds.shareableTargets = id(res, pkg, "array", PREFIX + "shareable_targets");
		IntegerIds.priority = id(res, pkg, "integer", PREFIX + "prop_priority");
	}

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists in pkg, so a missing
	 * resource leaves its field at 0 rather than failing here. The failure shows later, when the 0
	 * id is read through Resources.
	 */
	private static int id(Resources res, String pkg, String type, String name) {
		return res.getIdentifier(name, type, pkg);
	}
}
