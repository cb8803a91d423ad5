package app.util2;

import static org.junit.Assert.assertEquals;

import com.galnodex.mall.http.BaseResponse;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void responseJsonParsesIntoTheClassAskedForAndBack() {
        BaseResponse response = JsonUtils.fromJson("{\"now\":1700000000000,\"code\":\"400\",\"msg\":\"登录已过期\"}", BaseResponse.class);
        assertEquals("400", response.getCode());
        assertEquals("登录已过期", response.getMsg());
        assertEquals(1700000000000L, response.getNow());

        BaseResponse again = JsonUtils.fromJson(JsonUtils.toJson(response), BaseResponse.class);
        assertEquals("400", again.getCode());
        assertEquals(1700000000000L, again.getNow());
    }
}
