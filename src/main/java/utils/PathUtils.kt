package utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * File path of a picked [uri] on versions before Android O: a file uri, a primary external-storage
 * document, a media document or a content uri with a data column. Null when none applies.
 */
fun getPath(context: Context, uri: Uri): String? {
    if ("file".equals(uri.scheme, true)) return uri.path
    var contentUri = uri
    var selection: String? = null
    var selectionArgs: Array<String>? = null
    if (DocumentsContract.isDocumentUri(context, uri)) {
        val parts = DocumentsContract.getDocumentId(uri).split(":")
        when (uri.authority) {
            "com.android.externalstorage.documents" ->
                return if ("primary".equals(parts[0], true) && parts.size > 1)
                    Environment.getExternalStorageDirectory().toString() + "/" + parts[1] else null
            "com.android.providers.media.documents" -> {
                contentUri = when (parts[0]) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
                selection = "_id=?"
                selectionArgs = arrayOf(parts[1])
            }
        }
    }
    if (!"content".equals(contentUri.scheme, true)) return null
    context.contentResolver.query(contentUri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use {
        if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
    }
    return null
}
