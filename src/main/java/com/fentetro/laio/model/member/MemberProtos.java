/*
 * Plain beans that carry the login and logout exchanges. Member fills a LoginReq or a LogoutReq
 * and serializes it with fastjson; the @JSONField names on the getters fix the JSON keys in their
 * capitalized form rather than leaving them to getter-based naming. LoginRes holds the key, the
 * session and the user identity fields as ordinary properties.
 */
package com.fentetro.laio.model.member;

import com.alibaba.fastjson.annotation.JSONField;

public final class MemberProtos {

	// 登录请求
	public static class LoginReq {

		/**
		 * Username and Userpassword go over the wire as plain strings; Member fills them straight
		 * from its login arguments.
		 */
		private String Username;
		private String Userpassword;
		/**
		 * 账号类型
		 */
		private String Type;

		/**
		 * Member always sends an empty Danwei; the account type is set to "0" at the call site.
		 */
		private String Danwei;
        private String SystemType;// 客户端手机系统类型
        private String SystemVersion;// 客户端系统版本
        private String PhoneManufacturers;// 手机厂商
        private String PhoneModel;// 手机型号
        /**
         * Copied from ConfigallStu.UserToken, which may be null. fastjson leaves null properties
         * out by default, so the key can be missing from the request.
         */
        private String UserToken;
        private String GUID;
        private String Ver;

        /**
         * Each annotated getter pins its key. The setters carry no annotation, because this bean
         * is only written out, never read back.
         */
        @JSONField(name = "Username")
        public String getUsername() {
            return Username;
        }

        @JSONField(name = "Userpassword")
        public String getUserpassword() {
            return Userpassword;
        }

        @JSONField(name = "Type")
        public String getType() {
            return Type;
        }

        @JSONField(name = "Danwei")
        public String getDanwei() {
            return Danwei;
        }

        @JSONField(name = "Ver")
        public String getVer() {
            return Ver;
        }

        @JSONField(name = "SystemType")
        public String getSystemType() {
            return SystemType;
        }

        @JSONField(name = "SystemVersion")
        public String getSystemVersion() {
            return SystemVersion;
        }

        @JSONField(name = "UserToken")
        public String getUserToken() {
            return UserToken;
        }

        @JSONField(name = "GUID")
        public String getGUID() {
            return GUID;
        }

        @JSONField(name = "PhoneManufacturers")
        public String getPhoneManufacturers() {
            return PhoneManufacturers;
        }

        @JSONField(name = "PhoneModel")
        public String getPhoneModel() {
            return PhoneModel;
        }

        public void setUsername(String username) {
            Username = username;
        }

        public void setUserpassword(String userpassword) {
            Userpassword = userpassword;
        }

        public void setType(String type) {
            Type = type;
        }

        public void setDanwei(String danwei) {
            Danwei = danwei;
        }

        public void setVer(String ver) {
            Ver = ver;
        }

        public void setSystemType(String systemType) {
            SystemType = systemType;
        }

        public void setSystemVersion(String systemVersion) {
            SystemVersion = systemVersion;
        }

        public void setUserToken(String userToken) {
            UserToken = userToken;
        }

        public void setGUID(String GUID) {
            this.GUID = GUID;
        }

        public void setPhoneManufacturers(String phoneManufacturers) {
            PhoneManufacturers = phoneManufacturers;
        }

        public void setPhoneModel(String phoneModel) {
            PhoneModel = phoneModel;
        }
    }

	public static class LoginRes {
		/**
		 * Key and Session are the same pieces Member stores in ConfigAll after a login, though
		 * Member reads them through LoginData rather than this class.
		 */
		private String Key;
		private String Session;
		private String UserPhone; // String 用户手机
		private String UserERPName; // String ERP名字
		/**
		 * String 所属单位
		 */
		private String UserERPDanwei;
		/**
		 * 学员UUID
		 */
		private String UserUUID;
		/**
		 * 自定义教练类型
		 */
		private String CoachType;

		public String getKey() {
			return Key;
		}

		public void setKey(String key) {
			Key = key;
		}

		public String getSession() {
			return Session;
		}

		public void setSession(String session) {
			Session = session;
		}

		public String getUserPhone() {
			return UserPhone;
		}

		public void setUserPhone(String userPhone) {
			UserPhone = userPhone;
		}

		public String getUserERPName() {
			return UserERPName;
		}

		public void setUserERPName(String userERPName) {
			UserERPName = userERPName;
		}

		public String getUserERPDanwei() {
			return UserERPDanwei;
		}

		public void setUserERPDanwei(String userERPDanwei) {
			UserERPDanwei = userERPDanwei;
		}

		public String getUserUUID() {
			return UserUUID;
		}

		public void setUserUUID(String userUUID) {
			UserUUID = userUUID;
		}

		public String getCoachType() {
			return CoachType;
		}

		public void setCoachType(String coachType) {
			CoachType = coachType;
		}

	}

	public static class LogoutReq {

		/**
		 * The only field in the logout request; Member sends it as message 4097.
		 */
		private String Username;

		@JSONField(name = "Username")
		public String getUsername() {
			return Username;
		}

		public void setUsername(String username) {
			Username = username;
		}
	}
}
