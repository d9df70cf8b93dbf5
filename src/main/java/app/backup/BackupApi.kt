package app.backup

import io.reactivex.Completable
import mu.i_2
import mu.l_2
import mu.o_2
import mu.q_2
import okhttp3.MultipartBody

interface BackupApi {
    @l_2
    @o_2("/api/v1/backup/device")
    fun uploadBackup(@i_2("Authorization") authHeader: String,
                     @q_2 file: MultipartBody.Part): Completable
}
