/*
 * Builds the app's HTTP stack in three layers. OkHttpClient factories set the interceptor chain
 * and timeouts. Retrofit factories bind a client to a base URL, a Gson setup and the RxJava 2 call
 * adapter. The provide*Api methods turn a given Retrofit into a service interface, so control
 * flows one way: client into Retrofit into API, with the caller deciding which Retrofit each API
 * gets. The class keeps no fields, so every call builds a fresh object and any sharing is left to
 * the caller. Backend base URLs pass through serverAddress, so the app.server property can
 * redirect them.
 */
package app.di.providers2

import ai.sync.calls.stream.workspace.data.web.StreamResponseDeserializer
import account.AccountApi
import accountsettings2.AccountSettingsApi as UserSettingsApi
import app.account4.PushTokenApi as SettingsApi
import app.backup.BackupApi
import app.businesscard2.BusinessCardApi
import app.businesscard2.BusinessCardMessageApi
import app.callback.api.CallbackApi as AssistantApi
import app.contacts.remote.ContactApi
import app.velnetec.VelneTecApi
import app.di.caller.CallersApi as CallerApi
import app.di.data.NotificationsApi
import app.di.purchases.DebugPurchasesSettings
import app.di.purchases.PurchasesApi
import app.di4.NetworkInterceptors
import app.factory.CustomFieldValuesApi as CustomFieldValueApi
import app.logout.factories.ApiInterceptor
import app.logout.factories.LogoutInterceptor
import app.provider.service.CallApi
import app.sync.notes.ContactNoteApi as NoteApi
import app.sync.notes.PersonalNoteApi
import app.talvimex.TagBoardApi as CollabTagBoardApi
import app.upload.AmazonUploadApi as AmazonImageUploadingApi
import app.workspace.StreamItem
import app.workspace.WorkspaceApi
import com.google.gson.GsonBuilder
import quamelix.CsvImportApi as SyncApi
import enrichment.api.EnrichmentApi
import java.util.concurrent.TimeUnit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import remote.HttpService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stream.updates.StreamUpdatesApi as StreamApi

/**
 * Module responsible for providing API services
 */
class ApiModule {
    /**
     * Retrofit.create returns a proxy of the interface whose methods send requests relative to the
     * given Retrofit's base URL, using its Gson converter and call adapter. Every provide*Api
     * method below follows this pattern, so the endpoint an API reaches depends only on which
     * Retrofit is passed in.
     */
    fun provideAccountApi(retrofit: Retrofit): AccountApi {
        return retrofit.create(AccountApi::class.java)
    }
    
    fun provideUserSettingsApi(retrofit: Retrofit): UserSettingsApi {
        return retrofit.create(UserSettingsApi::class.java)
    }
    
    fun provideWorkspaceApi(retrofit: Retrofit): WorkspaceApi {
        return retrofit.create(WorkspaceApi::class.java)
    }

    fun provideHttpService(retrofit: Retrofit): HttpService {
        return retrofit.create(HttpService::class.java)
    }
    
    fun provideAmazonImageUploadingApi(retrofit: Retrofit): AmazonImageUploadingApi {
        return retrofit.create(AmazonImageUploadingApi::class.java)
    }
    
    /**
     * The base URL is written literally and does not go through serverAddress, so the app.server
     * property leaves it unchanged and API paths resolve against the local host.
     * RxJava2CallAdapterFactory.create() makes synchronous calls, so requests run on whatever
     * thread subscribes unless the caller adds subscribeOn.
     */
    fun provideLocalRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("http://localhost/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    
    fun provideAssistantApi(retrofit: Retrofit): AssistantApi {
        return retrofit.create(AssistantApi::class.java)
    }
    
    fun provideBusinessCardApi(retrofit: Retrofit): BusinessCardApi {
        return retrofit.create(BusinessCardApi::class.java)
    }
    
    fun provideBusinessCardMessageApi(retrofit: Retrofit): BusinessCardMessageApi {
        return retrofit.create(BusinessCardMessageApi::class.java)
    }
    
    fun provideCallApi(retrofit: Retrofit): CallApi {
        return retrofit.create(CallApi::class.java)
    }
    
    fun provideCallerApi(retrofit: Retrofit): CallerApi {
        return retrofit.create(CallerApi::class.java)
    }
    
    fun provideCollabTagBoardApi(retrofit: Retrofit): CollabTagBoardApi {
        return retrofit.create(CollabTagBoardApi::class.java)
    }
    
    fun provideContactApi(retrofit: Retrofit): ContactApi {
        return retrofit.create(ContactApi::class.java)
    }
    
    fun provideCustomFieldValueApi(retrofit: Retrofit): CustomFieldValueApi {
        return retrofit.create(CustomFieldValueApi::class.java)
    }
    
    fun provideVelneTecApi(retrofit: Retrofit): VelneTecApi {
        return retrofit.create(VelneTecApi::class.java)
    }
    
    /**
     * Application interceptors run in the order added. The debug interceptor and the one from
     * NetworkInterceptors.createInterceptor are added only when their factories return non-null,
     * then ApiInterceptor, then logoutInterceptor. Each interceptor sees the request after the
     * earlier ones have changed it, and sees the response before them. A new ApiInterceptor is
     * made for each client.
     */
    fun provideOkHttpClient(
        debugSettings: DebugPurchasesSettings,
        logoutInterceptor: LogoutInterceptor
    ): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
        
        NetworkInterceptors.createDebugInterceptor(debugSettings)?.let { debugInterceptor ->
            httpClientBuilder.addInterceptor(debugInterceptor)
        }
        
        NetworkInterceptors.createInterceptor()?.let { interceptor ->
            httpClientBuilder.addInterceptor(interceptor)
        }
        
        httpClientBuilder
            .addInterceptor(ApiInterceptor())
            .addInterceptor(logoutInterceptor)
        
        // Each limit is separate: 30 s to connect, and up to 30 s of inactivity for each read or
        // write. This is not a cap on the whole call, so a slow but steady transfer can run longer
        // than 30 s.
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        
        return httpClientBuilder.build()
    }
    
    fun provideEnrichmentApi(retrofit: Retrofit): EnrichmentApi {
        return retrofit.create(EnrichmentApi::class.java)
    }
    
    fun provideNoteApi(retrofit: Retrofit): NoteApi {
        return retrofit.create(NoteApi::class.java)
    }
    
    fun provideNotificationsApi(retrofit: Retrofit): NotificationsApi {
        return retrofit.create(NotificationsApi::class.java)
    }
    
    fun providePersonalNoteApi(retrofit: Retrofit): PersonalNoteApi {
        return retrofit.create(PersonalNoteApi::class.java)
    }
    
    fun providePurchasesApi(retrofit: Retrofit): PurchasesApi {
        return retrofit.create(PurchasesApi::class.java)
    }
    
    /**
     * Resolves API paths under the v1 backend path. When app.server is set, only the scheme and
     * host change, and a trailing '/' on the property is trimmed first. The joined URL therefore
     * still has one slash before the path and keeps the trailing slash Retrofit requires of a base
     * URL.
     */
    fun provideCallsApiRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(serverAddress("https://backend.example/api/v1/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    
    /**
     * Unlike the other factories, this one gives Gson a StreamResponseDeserializer for StreamItem
     * and targets the v2 path. registerTypeAdapter matches StreamItem exactly, not its subclasses,
     * and every other type still uses Gson's default reflection.
     */
    fun provideCallsApiV2Retrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .registerTypeAdapter(StreamItem::class.java, StreamResponseDeserializer())
                        .create()
                )
            )
            .baseUrl(serverAddress("https://backend.example/api/v2/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    
    fun provideBackupApi(retrofit: Retrofit): BackupApi {
        return retrofit.create(BackupApi::class.java)
    }
    
    /**
     * Plain GsonConverterFactory.create() uses a default Gson that leaves null fields out of
     * request bodies. serializeNulls makes this Retrofit write them as JSON null instead, while it
     * shares the v1 base URL with provideCallsApiRetrofit.
     */
    fun provideCallsApiSerializeNullsRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().serializeNulls().create()))
            .baseUrl(serverAddress("https://backend.example/api/v1/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
    
    fun provideSettingsApi(retrofit: Retrofit): SettingsApi {
        return retrofit.create(SettingsApi::class.java)
    }
    
    fun provideStreamApi(retrofit: Retrofit): StreamApi {
        return retrofit.create(StreamApi::class.java)
    }
    
    fun provideSyncApi(retrofit: Retrofit): SyncApi {
        return retrofit.create(SyncApi::class.java)
    }
    
    /**
     * Builds the same interceptor chain in the same order as provideOkHttpClient; only the
     * timeouts differ, at 300 s each for connect, read and write. Because the chain is built again
     * here, a change to one client's interceptors is not picked up by the other.
     */
    fun provideLongTimeoutOkHttpClient(
        debugSettings: DebugPurchasesSettings,
        logoutInterceptor: LogoutInterceptor
    ): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
        
        NetworkInterceptors.createDebugInterceptor(debugSettings)?.let { debugInterceptor ->
            httpClientBuilder.addInterceptor(debugInterceptor)
        }
        
        NetworkInterceptors.createInterceptor()?.let { interceptor ->
            httpClientBuilder.addInterceptor(interceptor)
        }
        
        httpClientBuilder
            .addInterceptor(ApiInterceptor())
            .addInterceptor(logoutInterceptor)
        
        httpClientBuilder.connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
        
        return httpClientBuilder.build()
    }
    
    /**
     * Builds the same configuration as provideCallsApiRetrofit, but each call returns a distinct
     * Retrofit instance, even when both are given the same client.
     */
    fun provideCallsApiV1Retrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(serverAddress("https://backend.example/api/v1/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}

/**
 * The app's server address. The system property app.server (set by the tests and the start on
 * this machine to the stand-in in stubs/) takes the place of the scheme and host of [address].
 */
fun serverAddress(address: String): String =
    System.getProperty("app.server")?.let { address.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: address
