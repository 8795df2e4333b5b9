/*
 * Describes the reply to the initialization POST declared in RetrofitService. Its data field
 * carries one DeviceIdInfo of public fields, and that object also holds a list of ApkList entries,
 * each pairing a name with a URL.
 */
package com.jalrara.huobaokankan.http.response;

import com.jalrara.huobaokankan.http.BaseResponse;

import java.util.List;

public class GetDeviceIdInfoResponse extends BaseResponse{
  /**
   * Stays null until the reply fills it, and callers read it directly since there is no getter.
   */
  public  DeviceIdInfo data;

    public class DeviceIdInfo {

        public String invitation_code;
        public int id;
        public int is_picture;
        public String picture_link;
        public String picture;
        public String app_url;
        public String share_url;
        public int update_status;
        public String app_version;
        public String nickname;
        public String head;
        public String gold_coins;
        public int circle_seconds;
        public int receive_seconds;
        public int is_sign;
        public int num;
        public String price;
        public String city;
        public String picture_id;
        public int advertisement_num;
        public int czzt;
        public String czurl;
        public int number_advertisements;
        /**
         * Each entry holds only a name and a url string, and the list stays null unless the reply
         * sets it.
         */
        public List<ApkList>apks;
        public int sy_red;
        public int is_open_screen_advertisement;
        public String invittation_code;
        public String  invite_describe;
        public String withdrawal_describe;



    }


    public class ApkList{
        public String name;
        public String url;

    }
}
