/*
 * Holder with public fields that pairs team manager data with an int code and a type string.
 */
package com.galnodex.mall.event;

import com.galnodex.mall.http.response.TeamManagerResponse;

public class EventTeamRecommandData {
    public TeamManagerResponse.ThisData data;
    public int dataCode;
    public String currentType;
}
