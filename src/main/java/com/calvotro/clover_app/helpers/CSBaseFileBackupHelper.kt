/*
 * Backs up, lists, exports, deletes and imports app backup files through a base class that
 * subclasses fill with data, encryption and naming rules. A backup goes from getRawBackupData or
 * getRawBackupDataStream, is encrypted when isFileNeedEncrypt says so, and is written to the
 * public backup folder before API 29 or to a MediaStore Documents entry from API 29 on. The output
 * stream getters store the new file and Uri in mTempExportFile and mTempExportUri, which the share
 * and export buttons later read. Picker and permission results come back only through
 * dealWithResult and dealWithPermission, so the host must forward onActivityResult and
 * onRequestPermissionsResult to them. mContext must be set before most methods run, since they
 * dereference it with !!.
 */
package com.calvotro.clover_app.helpers

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.format.DateFormat
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile

import com.calvotro.clover_app.R
import com.calvotro.clover_app.models.CSBackupListItem
import com.calvotro.clover_app.ui.fragment.CSBackupFragment

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileChannel
import java.text.MessageFormat
import java.util.Calendar

import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

/**
 * Subclasses supply the data, the key and the naming rules; this class owns the storage choice,
 * the dialogs and the SAF and permission round trips.
 */
abstract class CSBaseFileBackupHelper {
    /**
     * Receives the whole backup once it has been read and, when isFileNeedEncrypt is true,
     * decrypted; used when enableStream() is false.
     */
    protected abstract fun onLoadFileData(context: Context, fileName: String, data: ByteArray)

    /**
     * Receives the stream when enableStream() is true, either the raw source or a decrypting
     * CipherInputStream wrapped around it; loadBackupDataASync does not close it on this path.
     */
    protected abstract fun onLoadFileData(
        context: Context,
        fileName: String,
        inputStream: InputStream
    )

    /**
     * 提供备份文件名后缀
     */
    protected abstract fun getBackupFileSuffix(): String

    /**
     * 提供备份导出时所使用的目录名称
     */
    protected abstract fun getBackupDictionaryName(): String


    /**
     * 提供主备份文件名字，来自string.xml的全局配置项
     */
    protected abstract fun getMainItemName(): String

    /**
     * 提供原始备份数据
     */
    protected abstract fun getRawBackupData(): ByteArray?

    protected abstract suspend fun getRawBackupDataStream(): InputStream?

    protected abstract fun getBackupHint(): String

    /**
     * Chooses both the backup path (doBackupByStream or the byte-array doBackup) and the import
     * path in loadBackupDataASync.
     */
    protected abstract fun enableStream(): Boolean

    /**
     * Returns null before API 29, where backups go to the public backup folder; from API 29 on it
     * returns the resource text with the folder name inserted.
     */
    fun getScopedStorageHint(context: Context): String? {
        if (!needLegacyFun()) {
            return MessageFormat.format(
                context.resources.getString(R.string.cs_backup_scoped_storage_hint),
                getBackupDictionaryName()
            )
        }
        return null
    }

    /**
     * Keeps only the application context, so the helper holds no reference to the Activity passed
     * in; a null assignment clears it.
     */
    var mContext: Context? = null
        set(value) {
            field = value?.applicationContext
        }
    /**
     * mTempExportFile and mTempExportUri describe the most recent backup target and are read by
     * the share button, the export button and the CREATE_BACKUP result; mTempImportUri holds an
     * import Uri while permission is requested.
     */
    private var mTempExportFile: File? = null
    private var mTempExportUri: Uri? = null
    private var mTempImportUri: Uri? = null
    /**
     * These request codes are matched in dealWithResult to tell the three picker results apart.
     */
    private val CS_REQUEST_CODE_CREATE_BACKUP = 10301 // 导出文件用的 requestCode
    private val CS_REQUEST_CODE_FIND_BACKUP = 10302 // 选择外部备份用的 requestCode
    private val CS_REQUEST_CODE_FIND_BACKUP_DIR = 10303 // 选择外部自定义目录用的 requestCode

    /**
     * Public so the host can pass them with permission requests; dealWithPermission branches on
     * them.
     */
    val CS_PERMISSION_REQUEST_CODE_DO_BACKUP = 10201
    val CS_PERMISSION_REQUEST_CODE_EDIT_BACKUP = 10202
    val CS_PERMISSION_REQUEST_CODE_IMPORT_BACKUP = 10203

    /**
     * Returns whatever CSIOHelper returns for the edit request code; a later grant under that code
     * only clears the flow, and a denial shows a toast.
     */
    open fun checkPermissionBeforeEdit(activity: Activity): Boolean {
        return CSIOHelper.checkWriteExternalStoragePermission(
            activity,
            activity.getString(R.string.confirm_permission_to_edit_backup),
            CS_PERMISSION_REQUEST_CODE_EDIT_BACKUP
        )
    }

    /**
     * Reruns the stopped step after a grant: DO_BACKUP restarts doBackup(activity), IMPORT_BACKUP
     * imports the Uri saved in mTempImportUri, and EDIT_BACKUP only shows a toast when denied.
     * Only the first grant result is read.
     */
    open suspend fun dealWithPermission(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == CS_PERMISSION_REQUEST_CODE_DO_BACKUP) {
            // An empty grant array means the request was cancelled, so nothing runs and no toast
            // is shown.
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doBackup(activity)
            } else {
                Toast.makeText(
                    mContext!!,
                    mContext!!.getString(R.string.confirm_permission_to_backup),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else if (requestCode == CS_PERMISSION_REQUEST_CODE_EDIT_BACKUP) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    mContext!!,
                    mContext!!.getString(R.string.confirm_permission_to_edit_backup),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else if (requestCode == CS_PERMISSION_REQUEST_CODE_IMPORT_BACKUP) {
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // mTempImportUri was saved by the private importBackupDataASync before it asked
                // for permission.
                importBackupDataASync(activity, mTempImportUri)
            } else {
                Toast.makeText(
                    mContext!!,
                    mContext!!.getString(R.string.confirm_permission_to_import_backup),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Byte-array ciphers used by backUpData, backUpDataToMediaStore and the non-stream branch of
     * loadBackupDataASync; the key comes from getEncryptRawKey for the same file name.
     */
    abstract fun encryptData(key: SecretKeySpec, rawData: ByteArray): ByteArray
    abstract fun decryptData(key: SecretKeySpec, rawData: ByteArray): ByteArray

    /**
     * Stream ciphers delegate to CSEncryptHelper and return a wrapper that transforms data as it
     * is read, so nothing is buffered as a whole here.
     */
    @Throws(Exception::class)
    fun encryptInputStream(key: SecretKeySpec, rawData: InputStream): CipherInputStream {
        return CSEncryptHelper.encryptInputStreamByKeySpec(key, rawData)
    }

    fun decryptInputStream(key: SecretKeySpec, inputStream: InputStream): CipherInputStream {
        return CSEncryptHelper.decryptInputStreamByKeySpec(key, inputStream)
    }

    /**
     * Checked both on write and on read with the same file name, so a name must give the same
     * answer and key on both sides for a backup to load.
     */
    abstract fun isFileNeedEncrypt(fileName: String): Boolean

    abstract fun getEncryptRawKey(fileName: String): SecretKeySpec

    abstract fun shareBackup(backupFilePath: String)

    /**
     * Import stops without any message when this returns false for the cleaned display name.
     */
    abstract fun isFileSupported(fileName: String): Boolean

    /**
     * 是否需要把外部来源的备份数据保存到内置空间
     */
    abstract fun needCopyToInnerSpace(fileName: String): Boolean

    /**
     * 对于分享功能，需要提供FileProvider的authority
     */
    abstract fun getFileProviderAuthority(): String


    /**
     * Generates a time-based name and runs the stream or byte-array backup with notifyFlag true,
     * so toasts and the share dialog are shown.
     */
    open suspend fun doBackup(activity: Activity) {
        val fileName = generateBackupId()
        if (enableStream()) {
            doBackupByStream(activity, fileName, true)
        } else {
            doBackup(activity, fileName, true)
        }
    }

    /**
     * Inserts a new row under Documents/<backup folder> in the external Files collection and opens
     * it for writing. mTempExportFile is cleared so that later reads go through the Uri, which
     * getBackupFileInputStream prefers from API 29 on.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun getMediaStoreBackupFileOutputStream(fileName: String): FileOutputStream? {
        val resolver = mContext!!.contentResolver
        val projection = arrayOf(MediaStore.MediaColumns._ID)
        val selection = MediaStore.MediaColumns.DISPLAY_NAME + "=?"
        val selectionArgs = arrayOf(fileName)

        resolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            selectionArgs,
            null
        ).use { cursor ->
            // 同名文件只被遍历，不做处理
            while (cursor?.moveToNext() == true) {
            }
        }

        val fileValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream")
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOCUMENTS + File.separator + getBackupDictionaryName()
            )
            // IS_PENDING 0 leaves the entry visible to other apps as soon as it is inserted.
            put(MediaStore.MediaColumns.IS_PENDING, 0)
        }

        val uri = resolver.insert(
            MediaStore.Files.getContentUri("external"),
            fileValues
        )
        mTempExportUri = uri // 分享需要这个
        mTempExportFile = null
        return if (uri != null) {
            // The cast lets callers reach channel; insert returning null yields null and the
            // backup silently stops.
            resolver.openOutputStream(uri) as FileOutputStream
        } else {
            null
        }
    }

    /**
     * Builds a content Uri for a file in the legacy folder using the subclass authority; returns
     * null when mContext is not set.
     */
    private fun getLegacyFileProviderUri(file: File): Uri? {
        return mContext?.let {
            FileProvider.getUriForFile(
                it,
                getFileProviderAuthority(),
                file
            )
        }
    }

    /**
     * Any exception from either branch is printed and turned into null, so callers using ?.use
     * skip writing, the toast and the dialog.
     */
    private fun getBackupFileOutputStream(fileName: String): FileOutputStream? {
        try {
            if (needLegacyFun()) {
                return getBackupFileOutputStreamLegacy(fileName)
            } else {
                return getMediaStoreBackupFileOutputStream(fileName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Writes into the public backup folder, creating it first, and records both the File and its
     * FileProvider Uri for sharing and export.
     */
    private fun getBackupFileOutputStreamLegacy(fileName: String): FileOutputStream? {
        val backupDir = getBackupDirLegacy()
        if (!backupDir.exists()) {
            backupDir.mkdirs()
        }

        val backupFile = File(backupDir, fileName) // 创建新的备份文件
        // Rejects names that would leave the backup folder: for "../x" the canonical parent is the
        // folder's parent, not the folder, so null is returned and nothing is recorded.
        if (backupFile.canonicalFile.parentFile != backupDir.canonicalFile) {
            return null
        }
        mTempExportUri = mContext?.let {
            FileProvider.getUriForFile(
                it,
                getFileProviderAuthority(),
                backupFile
            )
        } // 这是一种“抄近道”的方式：先把 Uri 准备好
        mTempExportFile = backupFile
        try {
            return FileOutputStream(mTempExportFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Launches the system "create document" picker; the chosen Uri arrives in dealWithResult under
     * CS_REQUEST_CODE_CREATE_BACKUP.
     */
    private fun createExportFile(activity: Activity, fileType: String, fileName: String) {
        // Choose a file using the Storage Access Framework (SAF).
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)

        // Filter to only show results that can be "opened", such as
        // a file (as opposed to a list of contacts or timezones).
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        intent.type = fileType
        intent.putExtra(Intent.EXTRA_TITLE, fileName)
        // EXTRA_INITIAL_URI exists only from API 26, so older systems open the picker at its
        // default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                ("content://com.android.externalstorage.documents/document/primary:" + Environment.DIRECTORY_DOWNLOADS).toUri()
            )
        }

        // file browser.
        activity.startActivityForResult(intent, CS_REQUEST_CODE_CREATE_BACKUP)
    }

    /**
     * Copies the whole temporary backup into the document the user created; a missing Intent,
     * stream or Uri ends the export with no message.
     */
    private fun exportBackupDataASync(result: Intent?, inputStream: FileInputStream?) {
        if (result == null || inputStream == null) return
        val uri = result.data
        if (uri == null) return
        // Begin Output Stream.
        try {
            mContext!!.contentResolver.openFileDescriptor(uri, "w")?.use {
                val inChannel: FileChannel = inputStream.channel
                val outputStream = FileOutputStream(it.fileDescriptor)
                val outChannel = outputStream.channel
                // Copies from position 0 for the channel's full size, so the input's current
                // position does not matter.
                inChannel.transferTo(0, inChannel.size(), outChannel)
                outputStream.close()
                inChannel.close()
                outChannel.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The time pattern runs from year down to seconds, so names from one day sort in time order;
     * two backups started in the same second get the same name.
     */
    protected open fun generateBackupId(): String {
        return DateFormat.format(
            "yyyy_MM_dd_HHmmss",
            Calendar.getInstance().time
        ).toString() + getBackupFileSuffix()
    }

    /**
     * Byte-array backup: permission check, then data, then the write, then optionally a result
     * dialog. Every failure returns before the dialog is shown.
     */
    open fun doBackup(
        parentToShow: Activity,
        fileName: String,
        notifyFlag: Boolean
    ) {
        // When the check returns true the backup stops here; a grant under
        // CS_PERMISSION_REQUEST_CODE_DO_BACKUP later restarts it through dealWithPermission with a
        // new name.
        if (CSIOHelper.checkWriteExternalStoragePermission(
                parentToShow,
                parentToShow.getString(R.string.confirm_permission_to_backup),
                CS_PERMISSION_REQUEST_CODE_DO_BACKUP
            )
        ) return
        // A null result means nothing to save, and the only feedback is the saved_null toast when
        // notifyFlag is set.
        val rawBackupData = getRawBackupData()
        if (rawBackupData == null) {
            if (notifyFlag) {
                Toast.makeText(parentToShow, parentToShow.getString(R.string.saved_null), Toast.LENGTH_SHORT).show()
            }
            return
        }
        // use closes the stream after the write, whichever storage branch opened it.
        getBackupFileOutputStream(fileName)?.use { outputStream ->
            if (backUpDataToMediaStore(parentToShow, rawBackupData, outputStream, fileName, notifyFlag) == null) {
                return@use
            }
            if (notifyFlag) {
                val alertTitle = MessageFormat.format(
                    mContext!!.getString(R.string.share_bak_file_alert_title),
                    getBackupPath(fileName)
                )
                val builder = AlertDialog.Builder(parentToShow)
                builder.setTitle(alertTitle)
                builder.setMessage(getBackupHint())
                // Share and export read mTempExportUri and mTempExportFile when the button is
                // pressed, so they refer to whatever the last output stream getter stored.
                builder.setPositiveButton(mContext!!.getString(R.string.cs_share)) { _, _ ->
                    shareBackup(mTempExportUri!!.toString())
                }
                // exportFile stores these same values again and then opens the create-document
                // picker.
                builder.setNeutralButton(mContext!!.getString(R.string.export_file)) { _, _ ->
                    exportFile(parentToShow, mTempExportFile, mTempExportUri, fileName)
                }
                builder.setNegativeButton(mContext!!.getString(R.string.confirm)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                val dlg = builder.create()
                dlg.show()
            }
        }
    }

    /**
     * Stream version of doBackup: it reads from getRawBackupDataStream and encrypts while copying,
     * with the same permission, null and dialog handling as the byte-array version.
     */
    open suspend fun doBackupByStream(parentToShow: Activity, fileName: String,
        notifyFlag: Boolean
    ) {
        if (CSIOHelper.checkWriteExternalStoragePermission(
                parentToShow,
                parentToShow.getString(R.string.confirm_permission_to_backup),
                CS_PERMISSION_REQUEST_CODE_DO_BACKUP
            )
        ) return
        // This stream is not closed here; only the output stream is closed by use.
        val inputStream = getRawBackupDataStream()
        if (inputStream == null) {
            if (notifyFlag) {
                Toast.makeText(parentToShow, parentToShow.getString(R.string.saved_null), Toast.LENGTH_SHORT).show()
            }
            return
        }
        // Stops before the dialog when the stream copy reports false.
        getBackupFileOutputStream(fileName)?.use { outputStream ->
            if (!backUpDataToMediaStore(parentToShow, inputStream, outputStream, fileName, notifyFlag)) {
                return@use
            }
            if (notifyFlag) {
                val alertTitle = MessageFormat.format(
                    mContext!!.getString(R.string.share_bak_file_alert_title),
                    getBackupPath(fileName)
                )
                val builder = AlertDialog.Builder(parentToShow)
                builder.setTitle(alertTitle)
                builder.setMessage(getBackupHint())
                builder.setPositiveButton(mContext!!.getString(R.string.cs_share)) { _, _ ->
                    shareBackup(mTempExportUri!!.toString())
                }
                builder.setNeutralButton(mContext!!.getString(R.string.export_file)) { _, _ ->
                    exportFile(parentToShow, mTempExportFile, mTempExportUri, fileName)
                }
                builder.setNegativeButton(mContext!!.getString(R.string.confirm)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                val dlg = builder.create()
                dlg.show()
            }
        }
    }

    /**
     * Builds only display text for the dialog title; files are never opened with this path.
     */
    private fun getBackupPath(fileName: String): String {
        if (needLegacyFun()) {
            return "/" + getBackupDictionaryName() + "/" + fileName
        } else {
            return "/Documents(文档)/" + getBackupDictionaryName() + "/" + fileName
        }
    }


    /**
     * Writes the backup as a File inside parentDir, encrypting it first when needed, and returns
     * that File, or null on any failure. A null parentDir leaves a bare file name, as java.io.File
     * does with a null parent.
     */
    protected open fun backUpData(
        activity: Activity?,
        parentDir: File?,
        fileName: String,
        showToast: Boolean
    ): File? {
        if (activity == null) {
            return null
        }
        var data = getRawBackupData()
        if (data == null) {
            if (showToast) {
                Toast.makeText(activity, activity.getString(R.string.saved_null) + fileName, Toast.LENGTH_SHORT).show()
            }
            return null
        }
        // The file is written directly, without another confirmation dialog, since the user has
        // already chosen the folder.
        val file = File(parentDir, fileName)
        // 注意：这里没有弹出确认对话框。让用户选好路径，已经给过用户机会了。
        try {
            // 设置密码 ，有则加密，无则直接输出
            if(isFileNeedEncrypt(fileName))
                data = encryptData(getEncryptRawKey(fileName), data)
            // createNewFile returns false for an existing file, but the write after it still
            // replaces the contents.
            file.createNewFile()
            file.outputStream().use { fos -> fos.write(data) }
            if (showToast) {
                Toast.makeText(activity, activity.getString(R.string.saved_to) + file.path, Toast.LENGTH_SHORT).show()
            }
            return file
        } catch (e: IOException) {
            if (showToast) {
                Toast.makeText(activity, R.string.saved_failed, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 返回加密后的对象
     */
    protected open fun backUpDataToMediaStore(
         activity: Activity?, backupData: ByteArray, outputStream: OutputStream, fileName: String,
        showToast: Boolean): ByteArray? {
        // Returns the bytes actually written, encrypted or raw, or null; callers only compare the
        // result with null.
        if (activity == null) {
            return null
        }
        // An IOException during encryption shows saved_failed, while any other exception is only
        // printed; both return null and leave the output stream unwritten.
        val data: ByteArray
        try {
            // Null is returned when encryption or the write fails.
            if (isFileNeedEncrypt(fileName))
                data = encryptData(getEncryptRawKey(fileName),backupData)
            else
                data = backupData
        } catch (e1: IOException) {
            if (showToast) {
                Toast.makeText(activity, R.string.saved_failed, Toast.LENGTH_SHORT).show()
            }
            return null
        }catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        try {
            outputStream.write(data)
            if (showToast) {
                Toast.makeText(activity, activity.getString(R.string.saved_to) + fileName, Toast.LENGTH_SHORT).show()
            }
            return data
        } catch (e: IOException) {
            if (showToast) {
                Toast.makeText(activity, R.string.saved_failed, Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 以流的形式写出备份数据，需要时先加密
     */
    protected open fun backUpDataToMediaStore(
        activity: Activity?, backupData: InputStream, outputStream: OutputStream, fileName: String,
        showToast: Boolean): Boolean {
        // Returns true only when the full copy finished; a missing Activity returns false without
        // writing.
        if (activity == null) {
            return false
        }
        try {
            // When encryption applies, the cipher wraps backupData, so encryption happens chunk by
            // chunk during copyTo.
            val source = if (isFileNeedEncrypt(fileName))
                encryptInputStream(getEncryptRawKey(fileName), backupData)
            else
                backupData
            // copyTo reads until end of stream and closes neither stream; the caller's use closes
            // the output.
            source.copyTo(outputStream)
            if (showToast) {
                Toast.makeText(activity, activity.getString(R.string.saved_to) + fileName, Toast.LENGTH_SHORT).show()
            }
            return true
        } catch (e: IOException) {
            if (showToast) {
                Toast.makeText(activity, R.string.saved_failed, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Can be called for any listed backup: the given file and Uri replace the temp fields that the
     * CREATE_BACKUP result reads later.
     */
    open fun exportFile(parent:Activity, tempFile: File?, tempUri:Uri?, fileName: String) {
        mTempExportFile= tempFile
        mTempExportUri = tempUri
        createExportFile(parent, "*/*", fileName)
    }

    /**
     * Asks for confirmation, then deletes by File before API 29 and by content Uri from API 29 on.
     * The listener runs in every case except when the resolver delete throws, which shows
     * delete_failed instead.
     */
    open fun deleteBackup(
        activity: Activity?,
        file: File?,
        uriString: String?,
        listener: OnDeleteSuccessListener?
    ) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.delete_backup_title)
            .setPositiveButton(R.string.delete) { _, _ ->
                if (needLegacyFun()) {
                    file?.delete()
                } else {
                    if (uriString != null) {
                        val res = mContext?.contentResolver
                        if (res != null) {
                            val uri = Uri.parse(uriString)
                            try {
                                res.delete(uri, null, null)
                            }catch (e: Exception){
                                android.widget.Toast.makeText(activity, R.string.delete_failed, Toast.LENGTH_SHORT).show()
                                return@setPositiveButton
                            }
                        }
                    }
                }
                listener?.onDeleteSuccess()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Public storage folder named after getBackupDictionaryName; it is used both for writing
     * before API 29 and for listing on every version.
     */
    private fun getBackupDirLegacy(): File {
        return Environment.getExternalStoragePublicDirectory(
            getBackupDictionaryName()
        )
    }

    /**
     * Lists legacy-folder backups first on every version; from API 29 on it adds MediaStore
     * entries and then each saved custom SAF folder in the order the preferences return them.
     */
    fun getFileList(): MutableList<CSBackupListItem> {
        val lists = mutableListOf<CSBackupListItem>()
        lists.addAll(getBackupListFromExternalDir())

        if (!needLegacyFun()) {
            lists.addAll(getFileListFromMediaStore())
            val dirs: Iterable<String>? = CSAppSharedPreferencesHelper.getCustomBackupDir(mContext)
            dirs?.forEach {
                val uri = it.toUri()
                getFileListFromCustomDir(uri)?.let { list ->
                    lists.addAll(list)
                }
            }

        }
        return lists
    }

    @TargetApi(Build.VERSION_CODES.Q)
    fun getFileListFromMediaStore(): List<CSBackupListItem> {
        val backupFiles = mutableListOf<CSBackupListItem>()
        val collection = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME
        )
        val sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
        val query = mContext!!.contentResolver.query(
            collection,
            projection,
            null,
            null,
            sortOrder
        )
        query?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn)
                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Files.getContentUri("external"),
                    id
                )
                // The suffix is filtered in Kotlin rather than in the query, and rows with a null
                // name are skipped.
                if (name?.endsWith(getBackupFileSuffix()) == true) {
                    backupFiles.add(CSBackupListItem(name, null, contentUri.toString()))
                }
            }
        }
        return backupFiles
    }

    private fun getFileListFromCustomDir(dirUri: Uri): List<CSBackupListItem>? {
        // Returns null when no context is set or DocumentFile cannot open the tree, and
        // getFileList then skips that folder.
        val dir = mContext?.let { DocumentFile.fromTreeUri(it, dirUri) } ?: return null
        val backupFiles = mutableListOf<CSBackupListItem>()
        // Only names ending with the suffix pass, so the file.name!! below always finds a value.
        val filteredFiles = dir.listFiles().filter { file ->
            file.name?.endsWith(getBackupFileSuffix()) == true
        }
        filteredFiles.let { files ->
            for (file in files) {
                backupFiles.add(
                    CSBackupListItem(
                        file.name!!,
                        null,
                        file.uri.toString()
                    )
                )
            }
        }
        return backupFiles
    }


    /**
     * Returns the legacy-folder backups newest first, each with its path and a FileProvider Uri
     * string.
     */
    open fun getBackupListFromExternalDir(): List<CSBackupListItem> {
        val backupList = mutableListOf<CSBackupListItem>()

        val dir = getBackupDirLegacy()
        val files = dir.listFiles()
        // listFiles gives null when the folder does not exist or cannot be listed, so both null
        // and empty produce an empty list.
        if (files.isNullOrEmpty()) return backupList


        // 按修改时间排序。新的排在前面。
        files.sortWith(java.util.Comparator { lhs, rhs ->
            (lhs.lastModified() - rhs.lastModified()).let { diff ->
                if (diff > 0) {
                    -1
                } else if (diff < 0) {
                    // Positive diff means lhs is newer and goes first: lhs 2000 ms and rhs 1000 ms
                    // give 1000, so -1. Using only the sign keeps the Long difference from being
                    // cut down to an Int.
                    1
                } else {
                    0
                }
            }
        })
        files.let { its ->
            for (it in its) {
                if (it.name.endsWith(getBackupFileSuffix())) {
                    backupList.add(CSBackupListItem(it.name, it.path, getLegacyFileProviderUri(it).toString()))
                }
            }
        }

        return backupList
    }


    /**
     * Called by deleteBackup after a confirmed delete so the host can refresh its list.
     */
    interface OnDeleteSuccessListener {
        fun onDeleteSuccess()
    }

    /**
     * 选择自定义的备份目录
     */
    open fun selectBackupDir(activity: Activity) {
        // Both grant flags are requested so dealWithResult can take a persistable read and write
        // grant on the chosen tree.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, CS_REQUEST_CODE_FIND_BACKUP_DIR)
    }

    /**
     *
     * 打开文件选择器选择备份文件，以便导入外部备份
     */
    open fun selectImportBackup(activity: Activity) {
        // Opens a single-document picker; its result goes to dealWithResult under
        // CS_REQUEST_CODE_FIND_BACKUP and then into importBackupDataASync.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Starts in the public Documents folder, where MediaStore backups are written from API 29
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(
                DocumentsContract.EXTRA_INITIAL_URI,
                ("content://com.android.externalstorage.documents/document/primary:" + Environment.DIRECTORY_DOCUMENTS).toUri()
            )
        }
        intent.type = "*/*"
        activity.startActivityForResult(intent, CS_REQUEST_CODE_FIND_BACKUP)
    }


    /**
     * Same as the five-argument version with no fragment, so no list refresh follows an import.
     */
    @Throws(FileNotFoundException::class)
    open fun dealWithResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        resultData: Intent?
    ) {
        dealWithResult(activity, requestCode, resultCode, resultData, null)
    }

    @Throws(FileNotFoundException::class)
    open fun dealWithResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        resultData: Intent?,
        fragment: CSBackupFragment?
    ) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored for all three
        // request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CS_REQUEST_CODE_FIND_BACKUP) { // 导入外部备份文件
                importBackupDataASync(activity, resultData)
                // The refresh runs right after the import call returns, whether the import
                // succeeded, stopped for permission or failed.
                fragment?.refreshBackupData()
            } else if (requestCode == CS_REQUEST_CODE_CREATE_BACKUP) { // 导出为备份文件
                // Reads the backup recorded when the dialog's export button or exportFile was
                // used, preferring the Uri from API 29 on.
                getBackupFileInputStream(mContext!!, mTempExportFile, mTempExportUri)?.let {
                    exportBackupDataASync(resultData, it)
                }
            } else if (requestCode == CS_REQUEST_CODE_FIND_BACKUP_DIR) {
                val dirUri = resultData?.data ?: return
                android.widget.Toast.makeText(activity!!, "uri is: $dirUri", Toast.LENGTH_LONG).show()
                // The persisted grant keeps the tree readable and writable after restarts, so
                // getFileList can list it later from the stored string.
                activity.applicationContext.contentResolver.takePersistableUriPermission(
                    dirUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                CSAppSharedPreferencesHelper.addCustomBackupDir(activity, dirUri.toString())
            }

        }
    }


    /**
     * 用 SAF 的方式，从外部读取备份数据，并导入
     */
    open fun importBackupDataASync(activity: Activity?, result: Intent?) {
        // A document picked as clip data rather than data is also accepted; only its first item is
        // imported.
        if (result == null || mContext == null || activity == null) return
        val dataUri: Uri?
        if (result.data != null) {
            dataUri = result.data
        } else if (result.clipData != null && result.clipData!!.getItemAt(0) != null) {
            dataUri = result.clipData!!.getItemAt(0).uri
        } else {
            return
        }
        if (dataUri != null) {
            importBackupDataASync(activity, dataUri)
        }
    }

    /**
     * Opens the file and passes its own name on; fileName is not used, and a null file does
     * nothing.
     */
    open fun loadBackupDataASync(context: Activity, fileName: String, file: File?) {
        if (file != null) {
            try {
                loadBackupDataASync(context, file.name, file.inputStream())
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 以流的形式导入数据，优先考虑使用该方法
     */
    open fun loadBackupDataASync(context: Activity, fileName: String, inputStream: InputStream) {
        // Non-stream import reads everything into memory, closes the source in finally, then
        // decrypts and calls the byte-array onLoadFileData.
        if (!enableStream()) {
            var data: ByteArray?
            try {
                data = readBytes(inputStream)
            } catch (e: IOException) {
                Toast.makeText(
                    context,
                    R.string.backup_import_failed,
                    Toast.LENGTH_SHORT
                ).show()
                return
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (data == null) {
                Toast.makeText(
                    context,
                    R.string.backup_import_failed,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // Failures in decryption or in onLoadFileData end quietly, with no toast.
            try {
                if (isFileNeedEncrypt(fileName)) {
                    data = decryptData(getEncryptRawKey(fileName), data)
                }
                onLoadFileData(context, fileName, data)
            }catch (e:Exception){
                // 解密或读取失败时忽略
            }
            return
        }
        // Stream import skips the byte-array handling: encrypted files get a decrypting wrapper
        // and others pass through unchanged, and neither is closed here.
        if (isFileNeedEncrypt(fileName)) {
            // 验证密码
            val decryptStream = decryptInputStream(getEncryptRawKey(fileName),inputStream)
            onLoadFileData(
                context,
                fileName,
                decryptStream
            )
            return
        }
        // 不需要解密和加密
        onLoadFileData(
            context,
            fileName,
            inputStream
        )
    }


    /**
     * Imports one SAF document: it checks permission, resolves a display name, validates it,
     * optionally copies the file into local backup storage and then loads it.
     */
    private fun importBackupDataASync(activity: Activity?, result: Uri?) {
        if (result == null || mContext == null || activity == null) return

        // Other callers return when this check is true. Here the Uri is also stored first, so that
        // dealWithPermission can run the import again with it after a grant under
        // CS_PERMISSION_REQUEST_CODE_IMPORT_BACKUP.
        if (CSIOHelper.checkWriteExternalStoragePermission(
                activity,
                activity.getString(R.string.confirm_permission_to_backup),
                CS_PERMISSION_REQUEST_CODE_IMPORT_BACKUP
            )
        ) {
            mTempImportUri = result
            return
        }
        try {
            // Opened in read-only mode; the FileInputStream below is built on this descriptor.
            val pfd = mContext!!.contentResolver.openFileDescriptor(result, "r")!!
            val fd = pfd.fileDescriptor
            val inputStream = FileInputStream(fd)
            var fileName: String? = null

            // Asks the provider for DISPLAY_NAME; when that yields nothing, the last segment of
            // the Uri path is used.
            val cursor = mContext!!.contentResolver.query(
                result,
                arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
                null,
                null,
                null,
                null
            )
            cursor?.use {
                if (it.moveToFirst()) {
                    fileName =
                        it.getString(it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                }
            }
            if (fileName == null) {
                fileName = File(result.path!!).name
            }
            // Keeping only the last path component drops any folder parts from the provider's
            // name, and the check below then rejects empty, "." and "..".
            val name: String = File(fileName!!).name
            if (name.isEmpty() || name == "." || name == "..")
                return
            if(!isFileSupported(name))
                return
            // The copy goes through getBackupFileOutputStream, so it lands in the legacy folder or
            // as a new MediaStore entry depending on the API level.
            if(needCopyToInnerSpace(name)) {
                getBackupFileOutputStream(name)?.use { outputStream ->
                    val inputChannel: FileChannel = inputStream.channel
                    val outputChannel = outputStream.channel
                    inputChannel.transferTo(0, inputChannel.size(), outputChannel)
                }
            }
            loadBackupDataASync(activity, name, inputStream)

        } catch (e: IOException) {
            // Only IOException is caught and reported as backup_import_failed; other exceptions
            // leave this method.
            e.printStackTrace()
            Toast.makeText(
                mContext,
                R.string.backup_import_failed,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object {
        /**
         * From API 29 on a non-null Uri is opened through the resolver; otherwise the File is
         * opened, and null is returned when the file is null.
         */
        @Throws(FileNotFoundException::class)
        fun getBackupFileInputStream(context: Context, file: File?, uri: Uri?): FileInputStream? {
            return if (!needLegacyFun() && uri != null) {
                context.contentResolver.openInputStream(uri) as FileInputStream?
            } else {
                file?.let { FileInputStream(it) }
            }
        }

        /**
         * The resource pattern receives the extensions as its first argument and the app name as
         * its second.
         */
        fun getBackupHintText(context: Context, appName: String, fileExtensions: String): String {
            return MessageFormat.format(
                context.getString(R.string.cs_bak_file_alert_text),
                fileExtensions,
                appName
            )
        }

        /**
         * Inserts appName into the share text resource as its only argument.
         */
        fun getBackupShareText(context: Context, appName: String): String {
            return MessageFormat.format(context.getString(R.string.cs_share_backup_text), appName)
        }

        /**
         * 判断是否使用传统方式存储备份
         */
        fun needLegacyFun(): Boolean {
            // API levels below 29 use direct File access in the public folder; 29 and above use
            // MediaStore and SAF.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        }
    }
}
