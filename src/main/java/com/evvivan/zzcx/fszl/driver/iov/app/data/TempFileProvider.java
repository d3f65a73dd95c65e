/*
 * Serves fixed-name image files in the app's cache directories through a content provider, so
 * another app given a URI can read or write a photo, crop or topic image. The static init must run
 * with the provider's authority before any URI is built or opened, because it creates the matcher
 * and base URIs that openFile and getTopicImageUri rely on. openFile turns a URI into an integer
 * code, getTempFilePath turns the code into a path, and getTempFilePfd opens that file. Only
 * capture, crop and topic images get URIs here; share, quote and upload images have paths only.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片文件Provider
 */
public final class TempFileProvider extends ContentProvider {
	/**
	 * Null until init runs; shared by all provider instances and extended by each getTopicImageUri
	 * call.
	 */
	private static UriMatcher sURLMatcher;
	/**
	 * 要拍的照片
	 */
	public static final int CODE_CAPTURE_IMAGE = 101;
	
	/**
	 * 截图保存的图片
	 */
	public static final int CODE_CROP_IMAGE = 102;
	
	/**
	 * 用于分享的图片
	 */
	public static final int CODE_SHARE_IMAGE = 103;
	
	/**
	 * 用于引用的图片
	 */
	public static final int CODE_QUOTE_IMAGE = 104;

	
	/**
	 * Topic codes occupy 1040 to 33807 inclusive; a topic index is its code minus 1040.
	 */
	private static final int CODE_TOPIC_IMAGE_FIRST = 1040;
	private static final int CODE_TOPIC_IMAGE_MAX = 33807;
	
	private static final String CONTENT_PATH_CAPTURE_IMAGE = "captureimage";
	private static final String CONTENT_PATH_CROP_IMAGE = "cropimage";
	
	private static final String CONTENT_PATH_TOPIC_IMAGE = "topicimage";
	
	private static Uri AUTHORITY_URI;
	public static Uri CONTENT_URI_CAPTURE_IMAGE;
	public static Uri CONTENT_URI_CROP_IMAGE;
	
	public static void init(String authority) {
		AUTHORITY_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority);
		CONTENT_URI_CAPTURE_IMAGE = Uri.withAppendedPath(AUTHORITY_URI, CONTENT_PATH_CAPTURE_IMAGE);
		CONTENT_URI_CROP_IMAGE = Uri.withAppendedPath(AUTHORITY_URI, CONTENT_PATH_CROP_IMAGE);
		
		sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sURLMatcher.addURI(authority, CONTENT_PATH_CAPTURE_IMAGE, CODE_CAPTURE_IMAGE);
		sURLMatcher.addURI(authority, CONTENT_PATH_CROP_IMAGE, CODE_CROP_IMAGE);
	}
	
	/**
	 * An unmatched URI gives NO_MATCH, which maps to no path. A failed open throws
	 * FileNotFoundException.
	 */
	@Override
	public ParcelFileDescriptor openFile (Uri uri, String mode) throws FileNotFoundException {
		int code = sURLMatcher.match(uri);
		if (code == UriMatcher.NO_MATCH) {
			code = matchTopicImage(uri);
		}
		ParcelFileDescriptor pfd = getTempFilePfd(code);
		if (pfd == null) {
			throw new FileNotFoundException(uri.toString());
		}
		return pfd;
	}
	
	/**
	 * Accepts only a single path segment of the form topicimage<n> whose number prints back to the
	 * same text. For example, "topicimage3" gives 1043, while "topicimage03" or "topicimage+3"
	 * parse to 3 but fail the equality check and give NO_MATCH. A non-numeric or empty suffix
	 * throws NumberFormatException and also ends in NO_MATCH.
	 */
	private static int matchTopicImage(Uri uri) {
		String segment = uri.getLastPathSegment();
		if (segment == null || uri.getPathSegments().size() != 1 || !segment.startsWith(CONTENT_PATH_TOPIC_IMAGE)) {
			return UriMatcher.NO_MATCH;
		}
		try {
			int index = Integer.parseInt(segment.substring(CONTENT_PATH_TOPIC_IMAGE.length()));
			if (index >= 0 && index <= CODE_TOPIC_IMAGE_MAX - CODE_TOPIC_IMAGE_FIRST
					&& segment.equals(CONTENT_PATH_TOPIC_IMAGE + index)) {
				return CODE_TOPIC_IMAGE_FIRST + index;
			}
		} catch (NumberFormatException e) {
		}
		return UriMatcher.NO_MATCH;
	}
	
	/**
	 * Creates the parent directory when it is missing and opens the file read-write, creating and
	 * truncating it, so every open starts from an empty file. An unknown code gives a null path,
	 * which makes the File constructor throw; that error and any open failure are caught and yield
	 * null.
	 */
	private ParcelFileDescriptor getTempFilePfd (int code) {
		String filePath = getTempFilePath(getContext(), code);
		ParcelFileDescriptor pfd = null;
		try {
			File file = new File(filePath);
			File dir = file.getParentFile();
			if((dir.exists()) || (dir.mkdirs())){
				pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE );
			}  
		} catch (Exception e) {
			
		}
		return pfd;
	}
	
	/**
	 * Index runs from 0 to 32767 (33807 - 1040). Index 3 gives path "topicimage3" and code 1043.
	 * The URI is registered here; openFile also recognises its path in a restarted process.
	 */
	public static Uri getTopicImageUri(int index) {
		if (index < 0 || index > CODE_TOPIC_IMAGE_MAX - CODE_TOPIC_IMAGE_FIRST) {
			throw new IllegalArgumentException("index的范围必须在0~8");
		}
		final String contentPath = CONTENT_PATH_TOPIC_IMAGE + index;
		sURLMatcher.addURI(AUTHORITY_URI.getAuthority(), contentPath, CODE_TOPIC_IMAGE_FIRST + index);
		return Uri.withAppendedPath(AUTHORITY_URI, contentPath);
	}
	
	/**
	 * Uses the same index-to-code offset as getTopicImageUri, so index 3 names the file served for
	 * topicimage3; the index is not range-checked here.
	 */
	public static String getTopicImageFilePath(Context context, int index) {
		return getTempFilePath(context, CODE_TOPIC_IMAGE_FIRST + index);
	}
	/**
	 * Capture and crop files live in the internal cache directory, and share and quote files in
	 * the external one. Codes 1040 to 33807 override the default and put the code, not the index,
	 * in the name: code 1043 gives "<cacheDir>/topicimage_1043.jpg". Any other code gives null.
	 */
	public static String getTempFilePath(Context context, int code) {
		String path;
		switch (code) {
			case CODE_CAPTURE_IMAGE:
				path = getInternalTempFilePath(context, "captureimage.jpg");
				break;
			case CODE_CROP_IMAGE:
				path = getInternalTempFilePath(context, "cropimage.jpg");
				break;
			case CODE_SHARE_IMAGE:
				path = getExternalTempFilePath(context, "shareimage.jpg");
				break;
			case CODE_QUOTE_IMAGE:
				path = getExternalTempFilePath(context, "quoteimage.jpg");
				break;
			default:
				path = null;
		}
		if (code >= CODE_TOPIC_IMAGE_FIRST && code <= CODE_TOPIC_IMAGE_MAX) {
			path = getInternalTempFilePath(context, "topicimage_" + code + ".jpg");
		}
        return path;
	}
	
	public static String getTempFilePathForUploadImage(Context context) {
		return getTempFilePathForUploadImage(context, 0);
	}
	
	/**
	 * Index 0 gives uploadimage0.jpg in the external cache directory; no URI maps to these files.
	 */
	public static String getTempFilePathForUploadImage(Context context, int index) {
		return getExternalTempFilePath(context, "uploadimage" + index + ".jpg");
	}
	
	private static String getInternalTempFilePath(Context context, String fileName) {
		StringBuilder builder = new StringBuilder(context.getCacheDir().getAbsolutePath());
		builder.append("/")
		.append(fileName);
		return builder.toString();
	}
	
	/**
	 * getExternalCacheDir returns null when shared storage is unavailable; the exception that
	 * follows is caught and the empty string is returned instead of a path.
	 */
	private static String getExternalTempFilePath(Context context, String fileName) {
		try {
			StringBuilder builder;
			if (Build.VERSION.SDK_INT > 7) {
				builder = new StringBuilder(context.getExternalCacheDir().getAbsolutePath());
			} else {
				builder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
			}
			builder.append("/")
			.append(fileName);
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	@Override
	public boolean onCreate() {
		return true;
	}
	
	@Override
	public String getType(Uri uri) {
		// Every URI reports the wildcard MIME type.
		return "*/*";
	}
	
	
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Row access is not supported: query and insert return null, and delete and update report
		// zero rows.
		return null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
