package dorvalix.wanandroid.model.api

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.obnevio.general_framework.util.Constants
import com.obnevio.lib_base.network.ResponseThrowable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The single Retrofit client of the app. It is created on first use with the base URL from
 * Constants.baseUrl (which must end in "/"), OkHttp with fixed timeouts, and Gson for the JSON
 * bodies; headers are not set here because every GeminiService call takes its own header map.
 *
 * Two payload types of GeminiService get their own Gson adapters, because Gson would otherwise
 * reach into java.lang by reflection (refused on JDK 9+ hosts): Void payloads are skipped and read
 * as null, and ResponseThrowable payloads are read from their errorCode and errorMsg fields.
 *
 * Reached as GeminiRetrofitClient.instance or GeminiRetrofitClient.getInstance(), which return the
 * same object.
 */
class GeminiRetrofitClient private constructor() {

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Constants.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .registerTypeAdapter(Void::class.java, VoidAdapter)
                    .registerTypeAdapter(ResponseThrowable::class.java, ResponseThrowableAdapter)
                    .create()
            )
        )
        .build()

    val service: GeminiService = retrofit.create(GeminiService::class.java)

    /** Void has no values: whatever the server sends is skipped and read as null. */
    private object VoidAdapter : TypeAdapter<Void?>() {
        override fun write(out: JsonWriter, value: Void?) {
            out.nullValue()
        }

        override fun read(reader: JsonReader): Void? {
            reader.skipValue()
            return null
        }
    }

    /** Reads {errorCode, errorMsg} into a ResponseThrowable; other fields are skipped. */
    private object ResponseThrowableAdapter : TypeAdapter<ResponseThrowable?>() {
        override fun write(out: JsonWriter, value: ResponseThrowable?) {
            if (value == null) {
                out.nullValue()
                return
            }
            out.beginObject()
            out.name("errorCode").value(value.errorCode.toLong())
            out.name("errorMsg").value(value.errorMsg)
            out.endObject()
        }

        override fun read(reader: JsonReader): ResponseThrowable? {
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue()
                return null
            }
            var errorCode = 0
            var errorMsg: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                when {
                    reader.peek() == JsonToken.NULL -> reader.skipValue()
                    name == "errorCode" -> errorCode = reader.nextInt()
                    name == "errorMsg" -> errorMsg = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return ResponseThrowable(errorCode, errorMsg)
        }
    }

    companion object {
        private const val TIMEOUT_SECONDS = 30L

        // The getter is renamed on the JVM so it does not clash with getInstance() below.
        @get:JvmName("instanceValue")
        val instance: GeminiRetrofitClient by lazy { GeminiRetrofitClient() }

        @JvmStatic
        fun getInstance(): GeminiRetrofitClient = instance
    }
}
