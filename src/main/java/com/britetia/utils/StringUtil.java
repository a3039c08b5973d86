/*
 * Static helpers for text handling in the app. They mask banned words from the word list held by
 * App, resolve content and file Uris to file system paths, and wrap text in font tags or Android
 * spans. They also build HTML for mixed image, video and text content, format counts and money,
 * check email, emoji and ID-number patterns, and detect the device brand. The class keeps no state
 * of its own, and the banned-word methods read the word array from App on each call. The Uri
 * methods route through getFilePath to a version-specific resolver that ends in a single
 * MediaStore DATA column query.
 */
package com.britetia.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.widget.EditText;

import com.heytap.mcssdk.PushManager;
import com.britetia.App;
import com.britetia.R;
import com.britetia.bean.ImageTextBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Only null and the zero-length string count as empty; a string of spaces returns false.
	 */
	public static boolean isEmpty(String str) {
	    if (str == null) {
	        return true;
	    }
	    if ("".equals(str)) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * @Title: equals
	 * @Description: 判断两个字符串是否相等
	 * @param str1
	 * @param str2
	 * @return 
	 */
	public static boolean equals(String str1,String str2){
		// Two nulls are treated as unequal here, so a null on either side always yields false.
		if(str1 == null || str2 == null){
			return false;
		}if(str1.equals(str2)){
			return true;
		}
		return false;
	}

	/**
	 * 替换脏话数据
	 * @param editText
	 */
	public static void checkDirtyData(EditText editText){
		// Each banned word found in the field is replaced by as many asterisks as it has
		// characters, and the masked text is written back into the field. Words are applied in
		// array order, so once an earlier match has become asterisks, a later word overlapping it
		// no longer matches. The method returns without touching the field when the list is null
		// or empty or the field is empty.
		if (App.Companion.getDirtyData() == null) return;
		String[] size = App.Companion.getDirtyData();
		if (size.length < 1) return;
		String content = editText.getText().toString();
		if (content == null || content.length() < 1) return;
		for (String s : size) {
			if (content.contains(s)){
				StringBuffer sb = new StringBuffer();
				// Example: a three-character word becomes "***", so masking never changes the text
				// length.
				for (int i = 0; i < s.length(); i++) {
					sb.append("*");
				}
				// s is replaced as literal text, so characters with regex meaning match themselves.
				content = content.replace(s, sb.toString());
			}
		}
		// This runs even when no word matched, resetting the field to the same text.
		editText.setText(content);
	}

	/**
	 * Masks the same way as checkDirtyData(EditText) and also reports whether anything was masked.
	 * isContain turns true only inside the asterisk loop, so only a word of one or more characters
	 * counts as a match. The field is rewritten whenever the list and the text are non-empty, even
	 * if nothing matched.
	 */
	public static boolean ischeckDirtyData(EditText editText){
		if (App.Companion.getDirtyData() == null) {
			return false;
		} else {
			boolean isContain = false;
			String[] size = App.Companion.getDirtyData();
			if (size.length < 1) {
				return false;
			}
			String content = editText.getText().toString();
			if (content == null || content.length() < 1){
				return false;
			} else {
				String[] words = size;
				int wordCount = size.length;

				for(int index = 0; index < wordCount; ++index) {
					String s = words[index];
					if (content.contains(s)) {
						StringBuffer sb = new StringBuffer();
						int i = 0;

						for (int wordLength = s.length(); i < wordLength; ++i) {
							sb.append("*");
							isContain = true;
						}

						content = content.replace(s, sb.toString());
					}
				}

				editText.setText(content);
				return isContain;
			}
		}
	}

	/**
	 * Masks banned words in a plain string and returns the result. The word list from App and
	 * content must both be non-null, because each is dereferenced directly.
	 */
	public static String checkDirtyData(String content) {
		String[] words = App.Companion.getDirtyData();
		int wordCount = words.length;
		int index = 0;

		while(index < wordCount) {
			String s = words[index];
			if (content.contains(s)) {
				StringBuffer sb = new StringBuffer();
				int i = 0;

				for (int wordLength = s.length(); i < wordLength; ++i) {
					sb.append("*");
				}

				content = content.replace(s, sb.toString());
			}
			index++;
		}

		return content;
	}

	public static BigDecimal StringToBigDecimal(String decimal){
		// The string is parsed exactly and then rounded half up to two places: "2.345" becomes
		// 2.35 and "7" becomes 7.00. Null or non-numeric input throws.
		BigDecimal orderPrice = new BigDecimal(decimal).setScale(2, BigDecimal.ROUND_HALF_UP);
		return orderPrice;
	}

	public static  String getFilePath(Context context, Uri uri) {
		// Only the content and file schemes resolve. A file Uri yields its path directly, and any
		// other scheme returns null. Content Uris go to the document-aware resolver on KitKat and
		// later.
		if(ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				return getRealPathFromUriAboveApi19(context, uri);
			} else {
				return getRealPathFromUriBelowAPI19(context, uri);
			}
		}else if(ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())){
			return uri.getPath();
		}
		return null;
	}

	private static String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
		// On older releases the content Uri is queried as it is, with no selection.
		return getDataColumn(context, uri, null, null);
	}

	/**
	 * 根据uri查询对应文件的绝对路径
	 * @param context 上下文对象
	 * @param uri 文件的Uri
	 * @return 如果Uri对应的文件存在, 那么返回该文件的绝对路径, 否则返回null
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs){
		Cursor cursor = null;
		// Only the DATA column is projected, and only the first row of the result is read.
		String column = MediaStore.Images.Media.DATA;
		String[] projection = {column};
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
				return cursor.getString(columnIndex);
			}
		} catch (Exception e) {
			// Any query failure is reported through MyMobclickAgent, and the method then returns
			// null. The finally block closes the cursor on every path, including the early return.
			MyMobclickAgent.reportError(context, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 适配api19及以上,根据uri获取图片的绝对路径
	 * @param uri 图片的Uri
	 * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
	 */
	@SuppressLint("NewApi")
	private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
		String filePath = null;
		// Document Uris are resolved by authority. A media document id such as "image:42" is split
		// on ':', and its second part is looked up by _ID in the external images table. A document
		// Uri from any other authority leaves filePath null.
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// 如果是document类型的 uri, 则通过document id来进行处理
			String documentId = DocumentsContract.getDocumentId(uri);
			if (isMediaDocument(uri)) { // MediaProvider
				// 使用':'分割
				String id = documentId.split(":")[1];

				// The id is passed as a bound selection argument rather than joined into the
				// selection text.
				String selection = MediaStore.Images.Media._ID + "=?";
				String[] selectionArgs = {id};
				filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
			} else if (isDownloadsDocument(uri)) { // DownloadsProvider
				// A numeric document id is looked up in public downloads; any other id is queried
				// through the document Uri itself.
				try {
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
					filePath = getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					filePath = getDataColumn(context, uri, null, null);
				}
			}
		} else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
			// 如果是 content 类型的 Uri
			filePath = getDataColumn(context, uri, null, null);
		} else if ("file".equals(uri.getScheme())) {
			// 如果是 file 类型的 Uri,直接获取图片对应的路径
			filePath = uri.getPath();
		}
		// The result is null when no branch applied or when the query found no row.
		return filePath;
	}
	/**
	 * @param uri the Uri to check
	 * @return Whether the Uri authority is MediaProvider
	 */
	private static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri the Uri to check
	 * @return Whether the Uri authority is DownloadsProvider
	 */
	private static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	/**
	 1 <font color="#30629D">蓝色文字颜色</font>
	 */
	public static String getBlueText(String sBlue) {
		// Wraps the text in an HTML font tag with a fixed color; null or empty input yields an
		// empty string rather than an empty tag.
		if (isEmpty(sBlue)) return "";
		return "<font color=\"#30629D\">" + sBlue + "</font>";
	}

	/**
	 1 <font color="#2168EB">蓝色文字颜色</font>
	 */
	public static String get2168EBText(String sBlue) {
		if (isEmpty(sBlue)) return "";
		return "<font color=\"#2168EB\">" + sBlue + "</font>";
	}

	/**
	 1 <font color="#DB361F">红色文字颜色</font>
	 */
	public static String getDB361FText(String sRed) {
		if (isEmpty(sRed)) return "";
		return "<font color=\"#DB361F\">" + sRed + "</font>";
	}

	/**
	 * Same wrapper as the others, with its own fixed color.
	 */
	public static String getRedText(String sRed) {
		if (isEmpty(sRed)) return "";
		return "<font color=\"#FB475D\">" + sRed + "</font>";
	}

	/**
	 * 333 <font color=\"#333333\">黑色文字颜色</font>
	 */
	public static String getBlack333Text(String sBlue) {
		if (isEmpty(sBlue)) return "";
		return "<font color=\"#333333\">" + sBlue + "</font>";
	}

	public static String getTextSize(String sSize, int pix) {
		if (isEmpty(sSize)) return "";
		// The size attribute is pix followed by "px": pix 14 gives size = "14px".
		return "<font size = \"" + pix + "px\">" + sSize + "</font>";
	}

	/**
	 * Spells a string of decimal digits as a Chinese numeral. Each nonzero digit gets its numeral
	 * plus the unit for its place, where u = n - 2 - i indexes the unit table from tens upward;
	 * the last digit gets no unit. Runs of zeros collapse into one 零. At the 万 and 亿 boundaries (u
	 * equal to 3 or 7), any pending 零 is dropped and the group unit is appended. The input must
	 * hold only digits, and at most 12 of them, or the table lookups go out of range.
	 */
	public static String toChinese(String string) {
		String[] s1 = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
		String[] s2 = { "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千" };
		String result = "";
		int n = string.length();
		for (int i = 0; i < n; i++) {
			int num = string.charAt(i) - '0';
			int u = n - 2 - i;
			// Trace for "100000": i=0 gives 一十 (u=4). At i=1 a 零 is added, then the u==3 step
			// strips it and appends 万. Later zeros add one 零, which the final loop removes, giving
			// 一十万.
			if (i != n - 1 && num != 0) {
				result += s1[num] + s2[u];
			} else if (num != 0 || !result.endsWith("零")) {
				result += s1[num];
			}
			if (num == 0 && (u == 3 || u == 7)) {
				while (result.endsWith("零")) {
					result = result.substring(0, result.length() - 1);
				}
				// The group unit is skipped when nothing precedes it or when the result already
				// ends in 亿, so an all-zero 万 group adds no 万 after 亿.
				if (result.length() > 0 && !result.endsWith("亿")) {
					result += s2[u];
				}
			}
		}
		while (result.endsWith("零")) {
			result = result.substring(0, result.length() - 1);// 去掉末尾所有的零
		}
		// Only the exact result 一十 is shortened, so "10" gives 十. "0" gives an empty string,
		// because its lone 零 is trimmed above.
		if (result.equals("一十")) {
			result = "十";
		}
		return result;
	}

	/**
	 * Concatenates one HTML fragment per bean in list order, with no wrapping element; an empty
	 * list gives an empty string.
	 */
	public static String getImageTextHtml(List<ImageTextBean> imageTextList) {
		StringBuilder sb = new StringBuilder();
		for (ImageTextBean bean : imageTextList) {
			sb.append(getHtml(bean));
		}
		return sb.toString();
	}

	private static String getHtml(ImageTextBean bean) {
		// contentType 1 is an image, 2 is a video with a poster frame, and anything else is a text
		// paragraph. getContent() + "" turns a null content into the text "null" before escaping.
		if (bean.getContentType() == 1) {
			return String.format(Locale.CHINA,"<img style='margin-top:5px' src='%s?imageView2/1/q/30/format/jpg/ignore-error/1'>", TextUtils.htmlEncode(bean.getContent() + ""));
		} else if (bean.getContentType() == 2) {
			String src = TextUtils.htmlEncode(bean.getContent() + "");
			// The same escaped src feeds both the poster URL, which gets a fixed query suffix
			// appended, and the source element.
			return "<video style='margin-top:5px; background:black' width='100%' height='214px' webkit-playsinline" +
					"\u00A0=\u00A0'true'\u00A0playsinline\u00A0=\u00A0'true'\n controls controlslist='nodownload' poster='" +
					src + "?vframe/jpg/offset/0/imageView2/1/q/30/format/jpg/ignore-error/1'>\n " +
					"<source src='"+ src + "'type='video/mp4'></video>";
		} else {
			// Encoding runs before <br> and &nbsp; are inserted, so those tags are not escaped
			// themselves.
			String content = TextUtils.htmlEncode(bean.getContent() + "").replace("\n", "<br>").replace(" ", "&nbsp;");
			return String.format(Locale.CHINA,"<p>%s</p>", content);
		}
	}

	public static String getVideoHtml(String path) {
		// Builds the same markup as the video case of getHtml, adding autoplay and a black body. A
		// null path becomes the text "null".
		path = TextUtils.htmlEncode(path + "");
		return "<body bgcolor='#000000' width='100%'><video style='margin-top:5px' width='100%' webkit-playsinline" +
				"\u00A0=\u00A0'true'\u00A0playsinline\u00A0=\u00A0'true' autoplay='autoplay'\n " +
				"controls controlslist='nodownload' poster='" +
				path + "?vframe/jpg/offset/0/imageView2/1/q/30/format/jpg/ignore-error/1'>\n " +
				"<source src='"+ path + "'type='video/mp4'></video></body>";
	}

	/**
	 * @Title: getSpanString
	 * @Description: 设置不同字体颜色的方法
	 * @param context
	 * @param str
	 * @param start
	 * @param end
	 */
	public static SpannableString getSpanString(Context context, String str, int start, int end) {
		// Colors the characters from start up to end (exclusive) and shrinks them to 0.7 of the
		// base size. Indices outside the string, or start after end, make setSpan throw. With
		// INCLUSIVE_EXCLUSIVE, text inserted later at start takes the style, while text inserted
		// at end does not.
		SpannableString spanString = new SpannableString(str);
		// 字体颜色
		spanString.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(R.color.text_homne_blue)),
				start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new RelativeSizeSpan(0.7f), // 0.7f表示默认字体大小的0.7倍
				start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * @Title: getSpanMineString
	 * @Description: 设置不同字体颜色的方法
	 * @param context
	 * @param str
	 * @param start
	 * @param end
	 */
	public static SpannableString getSpanMineString(Context context, String str, int start, int end,
													float size, int color) {
		// color is a color resource id resolved through Resources, not an ARGB value, and size is
		// a multiplier of the base text size.
		SpannableString spanString = new SpannableString(str);
		spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start,
				end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new RelativeSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * @Title: getSpanMineString2
	 * @Description: 设置不同字体颜色的方法
	 * @param context
	 * @param str
	 * @param start
	 * @param end
	 */
	public static SpannableString getSpanMineString2(Context context, String str, int start, int end,
													 float size, int color) {
		SpannableString spanString = new SpannableString(str);
		spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start,
				end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new RelativeSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// This span, which sets the range to the default font family, is the only difference from
		// getSpanMineString.
		spanString.setSpan(new TypefaceSpan("default"), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanString;
	}


	/**
	 * @Title: getSpanSearchString
	 * @Description: 设置搜索字体颜色的方法
	 * @param context
	 * @param str
	 * @param start
	 * @param end
	 */
	public static SpannableString getSpanSearchString(Context context, String str, int start, int end,
													  int color) {
		// Only the color span is applied, so the text size is unchanged.
		SpannableString spanString = new SpannableString(str);
		// 字体颜色
		spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start,
				end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/* 切分字符串转成集合 */
	public static List getListString(String str) {
		// Arrays.asList gives a fixed-size list backed by the split array, so add and remove
		// throw. split drops trailing empty strings: "a,,b," gives [a, , b].
		List<String> list = Arrays.asList(str.split(","));
		return list;
	}

	public static boolean isHuaWei() {
		// Each brand check upper-cases Build.BRAND and tests for a substring, so letter case and
		// extra text around the name do not matter.
		String manufacturer = android.os.Build.BRAND.toUpperCase();
		if (manufacturer.contains("HUAWEI") || manufacturer.contains("HONOR")) return true;
		return false;
	}

	public static boolean isXiaoMi() {
		String manufacturer = android.os.Build.BRAND.toUpperCase();
		if (manufacturer.contains("XIAOMI") || manufacturer.contains("REDMI")) return true;
		return false;
	}

	public static boolean isOPPO() {
		String manufacturer = android.os.Build.BRAND.toUpperCase();
		if (manufacturer.contains("OPPO")) return true;
		return false;
	}

	public static boolean isSupportPush(Context context) {
		// Delegates to the push SDK's own device support check.
		return PushManager.isSupportPush(context);
	}

	public static boolean isVivo() {
		String manufacturer = android.os.Build.BRAND.toUpperCase();
		if (manufacturer.contains("VIVO")) return true;
		return false;
	}

	public static boolean isMeizu() {
		String manufacturer = android.os.Build.BRAND.toUpperCase();
		if (manufacturer.contains("MEIZU")) return true;
		return false;
	}

	public static int getAndroidType() {
		// The checks run in this order and the first match wins, giving 1 to 4. Any other brand
		// maps to 0, including a brand that isMeizu matches.
		if (StringUtil.isHuaWei()) return 1;
		else if (StringUtil.isXiaoMi()) return 2;
		else if (StringUtil.isOPPO()) return 3;
		else if (StringUtil.isVivo()) return 4;
		else return 0;
	}

	public static String getHttpName(String httpName) {
		String name;
		// Returns the last path segment, cut before the last "?u" when present: "x/img/a.png?u=1"
		// gives "a.png". With no '/', lastIndexOf yields -1 and start + 1 is 0, so the text from
		// the beginning is returned.
		if (httpName.indexOf("?u") != -1) {
			int end = httpName.lastIndexOf("?u");
			int start = httpName.lastIndexOf("/");
			name = httpName.substring(start + 1, end);
		} else {
			int start = httpName.lastIndexOf("/");
			name = httpName.substring(start + 1);
		}
		return name;
	}

	public static String getIntToStr(int i) {
		String str = i + "";
		// Counts are truncated, not rounded, to one decimal. 1999 gives "1.9k", 3000 gives "3k",
		// 56789 gives "5.6w", 100000 gives "10w", and anything above gives "10w+". Negative values
		// fall into this first branch and print unchanged.
		if (i < 1000) {
			return str;
		} else if (i < 10000) {
			int a,b; // a千，b百
			a = i / 1000;
			b = (i % 1000) / 100;
			return b > 0 ? String.format(Locale.CHINA, "%d.%dk", a, b) : String.format(Locale.CHINA, "%dk", a);
		} else if (i <= 100000) { // 10w以内显示x.xw
			int a,b; // a万，b千
			a = i / 10000;
			b = (i % 10000) / 1000;
			return b > 0 ? String.format(Locale.CHINA, "%d.%dw", a, b) : String.format(Locale.CHINA, "%dw", a);
		} else {
			return "10w+";
		}
	}

	public static boolean isEmail(String email) {
		// Null and empty input are rejected before matching, and matches() requires the whole
		// string to fit the pattern.
		if (null == email || "".equals(email)) {
			return false;
		}
		String regEx1 = "[\\w.-]+@(\\w+.)+[a-z]{2,3}"; //正则表达式
		Pattern p;
		Matcher m;
		p = Pattern.compile(regEx1);
		m = p.matcher(email);
		if (m.matches())
			return true;
		else
			return false;
	}

	/**
	 * @Title: formatMoney
	 * @Description: 将金钱数字转为金钱保留两位小数
	 * @param @param money 需要转换的金钱数字字符串
	 * @param @return 转换后的金钱字符串
	 */
	public static String formatMoney(String money) {
		// The pattern "0.00" always prints two decimals and at least one integer digit, rounding
		// half-even: "3.456" gives "3.46" and ".5" gives "0.50". The string passes through float
		// first, so long values are reduced to float precision. The decimal separator follows the
		// default locale, and null or non-numeric input throws.
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(Float.parseFloat(money));
	}

	/**
	 * @Title: formatMoney
	 * @Description: 将金钱数字转为金钱保留两位小数
	 * @param @param money 需要转换的金钱数字
	 * @param @return 转换后的金钱字符串
	 */
	public static String formatMoney(float money) {
		DecimalFormat df = new DecimalFormat("0.00");

		return df.format(money);
	}

	/**
	 * @Title: formatMoney
	 * @Description: 将金钱数字转为金钱保留两位小数
	 * @param @param money 需要转换的金钱数字
	 * @param @return 转换后的金钱字符串
	 */
	public static String formatMoney(BigDecimal money) {
		DecimalFormat df = new DecimalFormat("0.00");
		// A BigDecimal is formatted directly, so no float rounding occurs before the two-decimal
		// rounding.
		return df.format(money);
	}

	/**
	 * @Title: formatNotSpaceNotLineFeed
	 * @Description: 去除字符串中的所有空格和回车换行
	 * @param str 待处理的字符串
	 */
	public static String formatNotSpaceNotLineFeed(String str) {
		// Null and empty input are returned as given. After HtmlUtil.getTextFromHtml, every space,
		// carriage return and line feed is removed, including interior ones; tabs stay.
		if (isEmpty(str)) {
			return str;
		}
		str = HtmlUtil.getTextFromHtml(str);
		if (str.contains(" ")) {
			str = str.replace(" ", "");
		}
		//去除回车符
		if (str.contains("\r")) {
			str = str.replace("\r", "");
		}
		//去除换行符
		if (str.contains("\n")) {
			str = str.replace("\n", "");
		}
		return str;
	}


	/**
	 * @Title: formatNotStartEndSpaceNotLineFeed
	 * @Description: 去除字符串开头和结尾的空格和全部回车换行
	 * @param str 待处理的字符串
	 */
	public static String formatNotStartEndSpaceNotLineFeed(String str) {
		if (isEmpty(str)) {
			return str;
		}
		str = HtmlUtil.getTextFromHtml(str);
		// trim runs only when the text contains a space, and it then also strips leading and
		// trailing control characters. Interior spaces survive, while every \r and \n is removed
		// afterwards.
		if (str.contains(" ")) {
			str = str.trim();
		}
		//去除回车符
		if (str.contains("\r")) {
			str = str.replace("\r", "");
		}
		//去除换行符
		if (str.contains("\n")) {
			str = str.replace("\n", "");
		}
		return str;
	}

	public static boolean isEmoji(String userName) {
		// find() looks for a match anywhere in the text, so a single matching character anywhere
		// makes the whole name count. The pattern covers two surrogate-pair ranges and the range
		// U+2600 to U+27FF.
		String reg = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(userName);
		return matcher.find();
	}

	public static boolean isIDCard(String codeID) {
		if (codeID != null) {
			// Accepts 15 digits, 18 digits, or 17 digits followed by a digit or an X or Y in
			// either case. Only the format is checked here.
			return codeID.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)");
		}
		return false;
	}

	/**
	 * 获取分享标题
	 * type 1文章 2资源 3,15通知 4党建 6,7服务 8法律标准
	 */
	public static String getShareTitle(int type) {
		// Types 3 and 15 share a title, as do 6 and 7. Any type not listed, such as 5, returns an
		// empty string.
		String title = "";
		switch (type) {
			case 1:
				title = "向您推荐一篇文章,请查收";
				break;
			case 2:
				title = "向您推荐一篇资源,请查收";
				break;
			case 3:
				title = "向您推荐一个通知,请查收";
				break;
			case 15:
				title = "向您推荐一个通知,请查收";
				break;
			case 4:
				title = "向您推荐一篇党建,请查收";
				break;
			case 6:
			case 7:
				title = "向您推荐一则服务,请查收";
				break;
			case 8:
				title = "向您推荐一篇法律标准,请查收";
				break;
		}
		return title;
	}

}
