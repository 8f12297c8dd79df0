/*
 * Holds a user record: a result code, a message and a secure flag alongside a DataBean, which in
 * turn nests a MemberBean with the member's profile fields. Each nested class keeps a static
 * instance that callers can reach without a User object, so that instance acts as process-wide
 * shared state. MemberBean also persists its fields to the private "save_user" SharedPreferences
 * file: saveUserData writes them, getUserData reads them back into the same object, and the
 * single-flag setters and clearUserData change that file directly. Until a save has happened,
 * reads yield empty strings, zero and false.
 */
package cn.fennoto.jiajia.net.bean;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.utils.Constant;

import java.io.Serializable;

public class User {

	private String returnCode;
	private String msg;
	private boolean secure;

	/**
	 * Null until setData is called, so callers of getData must handle a missing payload.
	 */
	private DataBean data;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean implements Serializable {
		/**
		 * Created when the class loads, so getDataBean returns a usable object before anything is
		 * stored; being static, it is not part of the serialized form of any DataBean.
		 */
		static DataBean dataBean = new DataBean();

		private String UserName;
		private String DynamicToken;
		private String MobileDevice;
		private String UName;
		private String SecondTubeId;
		private String ThirdAreaId;
		private String AreaName;
		/**
		 * Per-object profile, null unless set; it is a separate object from the static MemberBean
		 * instance.
		 */
		private MemberBean member;
		private int autStatus;
		private String Id;
		private String PhoneNumber;

		/**
		 * Returns the one shared instance, and builds a new empty one only when setDataBean was
		 * given null; every caller gets the same object, so a change made through it is seen
		 * everywhere.
		 */
		public static DataBean getDataBean() {
			if (dataBean == null) {
				dataBean = new DataBean();
			}
			return dataBean;
		}

		/**
		 * Replaces the shared instance for all callers; passing null makes the next getDataBean
		 * call create an empty one.
		 */
		public static void setDataBean(DataBean dataBean) {
			User.DataBean.dataBean = dataBean;
		}

		public String getUserName() {
			return UserName;
		}

		public void setUserName(String UserName) {
			this.UserName = UserName;
		}

		public String getDynamicToken() {
			return DynamicToken;
		}

		public void setDynamicToken(String DynamicToken) {
			this.DynamicToken = DynamicToken;
		}

		public String getMobileDevice() {
			return MobileDevice;
		}

		public void setMobileDevice(String MobileDevice) {
			this.MobileDevice = MobileDevice;
		}

		public String getUName() {
			return UName;
		}

		public void setUName(String UName) {
			this.UName = UName;
		}

		public String getSecondTubeId() {
			return SecondTubeId;
		}

		public void setSecondTubeId(String SecondTubeId) {
			this.SecondTubeId = SecondTubeId;
		}

		public String getThirdAreaId() {
			return ThirdAreaId;
		}

		public void setThirdAreaId(String ThirdAreaId) {
			this.ThirdAreaId = ThirdAreaId;
		}

		public String getAreaName() {
			return AreaName;
		}

		public void setAreaName(String AreaName) {
			this.AreaName = AreaName;
		}

		public MemberBean getMember() {
			return member;
		}

		public void setMember(MemberBean member) {
			this.member = member;
		}

		public int getAutStatus() {
			return autStatus;
		}

		public void setAutStatus(int autStatus) {
			this.autStatus = autStatus;
		}

		public String getId() {
			return Id;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public String getPhoneNumber() {
			return PhoneNumber;
		}

		public void setPhoneNumber(String PhoneNumber) {
			this.PhoneNumber = PhoneNumber;
		}

		public static class MemberBean implements Serializable {
			/**
			 * Created when the class loads; as a static field it is left out of serialization.
			 */
			static MemberBean bean = new MemberBean();

			private String UserName;
			private String IdentityCard;
			private String RealName;
			private String Email;
			private String PhoneNumber;
			private String CreateTime;
			private String MobileDevice;
			private String DynamicToken;
			private String AreaName;
			private String Phone;
			private String NickName;
			private int Sex;
			private String Birthday;
			private String ThirdAreaId;
			private String SecondTubeId;
			/**
			 * Only the avatar's relative path is persisted, under the Constant.ICON key, and
			 * getUserData reads that path into icon rather than rebuilding this field.
			 */
			private Image Avatar;
			private String Id;
			/**
			 * Filled by getUserData from the Constant.ICON key; saveUserData never writes this
			 * field, so setting icon alone is not persisted.
			 */
			private String icon;
			private boolean isVisit;
			private boolean isManager;
			private boolean isMaster;



			public boolean isManager() {
				return isManager;
			}

			public boolean isMaster() {
				return isMaster;
			}

			/**
			 * Changes only the in-memory flag; the no-argument setManager also writes it to
			 * storage.
			 */
			public void setManager(boolean manager) {
				isManager = manager;
			}

			/**
			 * Returns the shared instance, or a fresh empty object when it is null; that fresh
			 * object is not stored back, so each such call yields a different, unshared instance.
			 */
			public static MemberBean getMember() {
				return bean == null ? new MemberBean() : bean;
			}

			/**
			 * Despite the is prefix this returns the area name string, which is stored under the
			 * "area_name" key.
			 */
			public String isAreaName() {
				return AreaName;
			}

			public void setAreaName(String areaName) {
				AreaName = areaName;
			}

			public boolean isVisit() {
				return isVisit;
			}

			/**
			 * Changes only this object's flag; nothing is written to storage.
			 */
			public void setVisit(boolean visit) {
				isVisit = visit;
			}


			public String getIcon() {
				return icon;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public Image getAvatar() {
				return Avatar;
			}

			public void setAvatar(Image avatar) {
				Avatar = avatar;
			}

			public String getId() {
				return Id;
			}

			public void setId(String Id) {
				this.Id = Id;
			}

			public String getUserName() {
				return UserName;
			}

			public void setUserName(String UserName) {
				this.UserName = UserName;
			}

			public String getIdentityCard() {
				return IdentityCard;
			}

			public void setIdentityCard(String IdentityCard) {
				this.IdentityCard = IdentityCard;
			}

			public String getRealName() {
				return RealName;
			}

			public void setRealName(String RealName) {
				this.RealName = RealName;
			}

			public String getEmail() {
				return Email;
			}

			public void setEmail(String Email) {
				this.Email = Email;
			}

			public String getPhoneNumber() {
				return PhoneNumber;
			}

			public void setPhoneNumber(String PhoneNumber) {
				this.PhoneNumber = PhoneNumber;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String CreateTime) {
				this.CreateTime = CreateTime;
			}

			public String getMobileDevice() {
				return MobileDevice;
			}

			public void setMobileDevice(String MobileDevice) {
				this.MobileDevice = MobileDevice;
			}

			public String getDynamicToken() {
				return DynamicToken;
			}

			public void setDynamicToken(String DynamicToken) {
				this.DynamicToken = DynamicToken;
			}

			public String getPhone() {
				return Phone;
			}

			public void setPhone(String Phone) {
				this.Phone = Phone;
			}

			public String getNickName() {
				return NickName;
			}

			public void setNickName(String NickName) {
				this.NickName = NickName;
			}

			public int getSex() {
				return Sex;
			}

			public void setSex(int Sex) {
				this.Sex = Sex;
			}

			public String getBirthday() {
				return Birthday;
			}

			public void setBirthday(String Birthday) {
				this.Birthday = Birthday;
			}

			public String getThirdAreaId() {
				return ThirdAreaId;
			}

			public void setThirdAreaId(String ThirdAreaId) {
				this.ThirdAreaId = ThirdAreaId;
			}

			public String getSecondTubeId() {
				return SecondTubeId;
			}

			public void setSecondTubeId(String SecondTubeId) {
				this.SecondTubeId = SecondTubeId;
			}

			/**
			 * Writes the profile fields through one editor; apply() updates the in-memory
			 * preferences at once and writes to disk in the background, so a getUserData later in
			 * the same process sees the new values immediately.
			 */
			public void saveUserData() {
				SharedPreferences sp = App.getContext().getSharedPreferences("save_user", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("Id", Id);
				editor.putString("UserName", UserName);
				editor.putString("IdentityCard", IdentityCard);
				editor.putString("RealName", RealName);
				editor.putString("Email", Email);
				editor.putString("PhoneNumber", PhoneNumber);
				editor.putString("CreateTime", CreateTime);
				editor.putString("MobileDevice", MobileDevice);
				editor.putString("DynamicToken", DynamicToken);
				editor.putString("area_name", AreaName);
				editor.putString("Phone", Phone);
				editor.putString("NickName", NickName);
				editor.putInt("Sex", Sex);
				editor.putString("Birthday", Birthday);
				editor.putString("ThirdAreaId", ThirdAreaId);
				editor.putString("SecondTubeId", SecondTubeId);
				// The stored visit flag is set to false on every save, whatever isVisit holds, so
				// setVisit() has to run again after a save for it to read true.
				editor.putBoolean("IsVisit", false);
				editor.putBoolean("manager", isManager);
				editor.putBoolean("MASTER",isMaster);
				// With no avatar the icon key is left untouched, so a path from an earlier save
				// stays in place.
				if (Avatar != null) {
					editor.putString(Constant.ICON, Avatar.getRelativePath());
				}
				editor.apply();
			}

			/**
			 * Overwrites this object's fields with the stored values and returns this, so the call
			 * can be chained; a missing key gives an empty string, zero for Sex or false for a
			 * flag, and Avatar is not restored, only its path via icon.
			 */
			public MemberBean getUserData() {
				SharedPreferences sp = App.getContext().getSharedPreferences("save_user", Context.MODE_PRIVATE);
				Id = sp.getString("Id", "");
				UserName = sp.getString("UserName", "");
				IdentityCard = sp.getString("IdentityCard", "");
				RealName = sp.getString("RealName", "");
				Email = sp.getString("Email", "");
				PhoneNumber = sp.getString("PhoneNumber", "");
				CreateTime = sp.getString("CreateTime", "");
				MobileDevice = sp.getString("MobileDevice", "");
				DynamicToken = sp.getString("DynamicToken", "");
				AreaName = sp.getString("area_name", "");
				Phone = sp.getString("Phone", "");
				NickName = sp.getString("NickName", "");
				Sex = sp.getInt("Sex", 0);
				Birthday = sp.getString("Birthday", "");
				ThirdAreaId = sp.getString("ThirdAreaId", "");
				SecondTubeId = sp.getString("SecondTubeId", "");
				icon = sp.getString(Constant.ICON,"");
				isVisit = sp.getBoolean("IsVisit",false);
				isManager = sp.getBoolean("manager",false);
				isMaster = sp.getBoolean("MASTER",false);
				return this;
			}

			/**
			 * Stores the visit flag as true without touching the isVisit field, which only
			 * reflects it after the next getUserData.
			 */
			public void setVisit() {
				SharedPreferences sp = App.getContext().getSharedPreferences("save_user", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("IsVisit",true);
				editor.apply();
			}

			/**
			 * Sets the flag both in memory and in storage, unlike setManager(boolean), which
			 * changes memory only.
			 */
			public void setManager() {
				isManager = true;
				SharedPreferences sp = App.getContext().getSharedPreferences("save_user", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("manager",true);
				editor.apply();
			}

			/**
			 * Sets the flag in memory and in storage; in this class isMaster only returns to false
			 * through getUserData after the stored value is gone.
			 */
			public void setMaster() {
				isMaster = true;
				SharedPreferences sp = App.getContext().getSharedPreferences("save_user", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("MASTER",true);
				editor.apply();
			}

			/**
			 * Removes every key in the save_user file, whoever wrote it; this object's fields keep
			 * their values until getUserData is called, which then yields the empty defaults.
			 */
			public void clearUserData() {
				SharedPreferences sp = App.getContext().getSharedPreferences("save_user", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.clear().apply();
			}
		}
	}
}
