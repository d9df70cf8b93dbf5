/*
 * Subclasses Gson's TypeToken to capture the type Any for parsing a response body.
 */
package ai.sync.calls.common.data.error

import com.google.gson.reflect.TypeToken

class ServerErrorParserGetResponseType : TypeToken<Any>()
