/*
 * Saves a list of EeyeFulTempInfo to a file as Gson JSON and reads it back. Each call is wrapped
 * in an Rx type, so the I/O runs only on subscription and on the caller's scheduler.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bradalio.eeyeful.template.model.EeyeFulTempInfo
import io.reactivex.Completable
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import java.io.File

object TemplateFileStore {
    
    /**
     * 保存模板信息列表到文件
     * @param list 要保存的模板信息列表
     * @param targetFile 目标文件
     * @return 保存操作的 Completable
     */
    fun saveTemplateList(list: List<EeyeFulTempInfo>, targetFile: File): Completable {
        return Completable.fromAction {
            val jsonString = Gson().toJson(list)
            // Overwrites any existing content; toByteArray encodes UTF-8, matching the String
            // decoding in loadTemplateList.
            val outputStream = targetFile.outputStream()
            outputStream.use { it.write(jsonString.toByteArray()) }
        }
    }

    /**
     * 从文件加载模板信息列表
     * @param targetFile 要读取的文件
     * @return 包含模板信息列表的 Single
     */
    fun loadTemplateList(targetFile: File): Single<List<EeyeFulTempInfo>> {
        return Single.fromCallable {
            val fileInputStream = targetFile.inputStream()
            // The buffer starts at DEFAULT_BUFFER_SIZE or the available() estimate, whichever is
            // larger, and grows if the file is bigger.
            val arrayOutputStream = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, fileInputStream.available()))

            fileInputStream.use { it.copyTo(arrayOutputStream) }

            val jsonString = String(arrayOutputStream.toByteArray())
            // The TypeToken keeps the generic element type, so Gson builds EeyeFulTempInfo objects
            // rather than plain maps.
            val typeToken = object : TypeToken<ArrayList<EeyeFulTempInfo>>() {}.type

            // An empty file makes Gson return null, which Single.fromCallable delivers as an
            // error, as it does a missing file.
            Gson().fromJson<List<EeyeFulTempInfo>>(jsonString, typeToken)
        }
    }
}
