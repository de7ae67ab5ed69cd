/*
 * Robolectric tests of the data layer's decoding pieces: SignedResponseConverter, JsonParser's
 * response parsing and query building, PacketCodec and DeviceInfoCallback. Each test uses a plain
 * Application. Tests that need the session or crypto set-up first call DataManager.init with the
 * test application. Only the converter test talks to a server, the local BackendServer.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nrzs.data.DataManager;
import com.nrzs.data.base.BaseResponse;
import com.nrzs.data.en.Abcd;
import com.nrzs.data.en.Ufc;
import com.nrzs.data.xandroid.bean.DeviceInfo;
import com.nrzs.data.xandroid.bean.XIntervalInfo;
import com.nrzs.data.xandroid.bean.base.XBaseResponse;
import com.nrzs.data.xandroid.bean.base.XBaseYsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodecTest {

    @Test
    public void converterRefusesBadEnvelopeEmptyAnswerAndUnverifiedSignature() throws Exception {
        SignedResponseConverter<XBaseResponse<XIntervalInfo>> converter =
                new SignedResponseConverter<>(new TypeReference<XBaseResponse<XIntervalInfo>>() {});
        // Malformed JSON and an empty string both decode to null instead of throwing.
        assertNull(converter.decode("{not json"));
        assertNull(converter.decode(""));
        // The local BackendServer answers the heartbeat path with an encrypted envelope. Its
        // decrypted text holds the posted token.
        String answer = HttpManager.post(BackendServer.start() + "/v1/EngineHeartBeat/Index", "{\"Token\":\"t\"}",
                "application/json", null);
        // Parsed as the raw envelope type so the test can reach its Data and R fields directly.
        XBaseYsResponse envelope = JsonUtil.fromJson(answer, XBaseYsResponse.class);
        // the envelope decrypts, but the stand-in cannot sign: refused
        assertTrue(Decrypter.decrypt(envelope.Data, envelope.R).contains("\"Token\":\"t\""));
        assertNull(converter.decode(answer));
    }

    @Test
    public void parseResponseTakesDataOnlyForARegisteredToken() throws Exception {
        DataManager.getInstance().init(RuntimeEnvironment.getApplication(), "test");
        Abcd abcd = new Abcd();
        abcd.setCryptType(1);
        // The source starts with a fresh token from TokenRegistry, followed by the JSON body;
        // parseResponse yields data only while that token is one still registered.
        abcd.setSource(TokenRegistry.getInstance().generateToken() + "{\"Token\":\"t1\"}");
        // The encrypted Abcd is placed as the data string of a code-0 envelope, the form
        // parseResponse reads.
        String response = "{\"code\":0,\"msg\":\"ok\",\"data\":\"" + new Ufc().Encrypt(abcd, null) + "\"}";
        BaseResponse<DeviceInfo> first = JsonParser.parseResponse(response, DeviceInfo.class);
        assertEquals("t1", first.data.getToken());
        // the token is used up: the same answer again is taken without data
        assertNull(JsonParser.parseResponse(response, DeviceInfo.class).data);
        // An empty response gives no BaseResponse at all, unlike the spent-token case, which gives
        // one with null data.
        assertNull(JsonParser.parseResponse("", DeviceInfo.class));
    }

    @Test
    public void buildQueryEncodesValuesAndSkipsNulls() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("a", "x y&");
        params.put("b", null);
        params.put("c", 1);
        // Values are form-encoded (space to +, & to %26) and the null entry is dropped. Every
        // pair, the first included, starts with &, and LinkedHashMap keeps a before c.
        assertEquals("&a=x+y%26&c=1", JsonParser.buildQuery(params));
    }

    @Test
    public void packetCodecRoundTrips() {
        PacketCodec codec = new PacketCodec(true);
        // The extra string given here must be given again to decode; with another one the value
        // comes back null.
        FlaggedBytes packed = codec.encode(new Record("name", "value value value"), true, "extra");
        assertTrue(packed.isCompressed());
        assertEquals("value value value", codec.decode(packed, "extra").getValue());
        assertNull(codec.decode(packed, "other").getValue());
        PacketCodec plain = new PacketCodec(false);
        // Without compression and with a null extra string, key and value both survive the round
        // trip.
        Record record = plain.decode(plain.encode(new Record("k", "v"), false, null), null);
        assertEquals("k", record.getKey());
        assertEquals("v", record.getValue());
    }

    @Test
    public void deviceInfoCallbackRefusesOtherTokenAndShowsServerMessage() {
        DataManager.getInstance().init(RuntimeEnvironment.getApplication(), "test");
        Object[] done = {null};
        // done[0] records any result the callback passes on; the one-element array lets the lambda
        // write to it.
        DeviceInfoCallback callback = new DeviceInfoCallback(result -> done[0] = result);
        XBaseResponse<DeviceInfo> response = new XBaseResponse<>();
        response.data = new DeviceInfo();
        response.data.Token = "not-the-session-token";
        // A token that differs from the session's is refused, so nothing is passed on.
        callback.onSuccess(response);
        assertNull(done[0]);
        // A nonzero code also passes nothing on, and shows the server's msg as a toast, which
        // ShadowToast reads back.
        response.code = 3;
        response.msg = "device banned";
        callback.onSuccess(response);
        assertNull(done[0]);
        assertEquals("device banned", ShadowToast.getTextOfLatestToast());
    }
}
