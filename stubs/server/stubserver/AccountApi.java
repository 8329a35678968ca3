// Replacement server (stubs/server): accounts, registration by SMS code (A1-A3) and login (A4).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Codes live in State per phone and purpose (REG here; reset and modify use RESET and MODIFY): step 1 sends one,
 * step 2 checks it and marks the phone verified, step 3 (which carries no code) needs that mark.
 */
final class AccountApi {
	static final String REG = "reg";
	static final String RESET = "reset";
	static final String MODIFY = "modify";

	private AccountApi() {
	}

	static void register() {
		StubServer.on("/v10/reg/step1", AccountApi::regSendCode);
		StubServer.on("/v10/reg/step2", AccountApi::regVerify);
		StubServer.on("/v10/reg/step3", AccountApi::regSetPassword);
		StubServer.on("/v10/login", AccountApi::login);
	}

	/** A1 {phone}. */
	static Object regSendCode(Req r) {
		String phone = r.p("phone");
		if (Api.empty(phone)) return Api.fail("请输入手机号");
		if (State.member(phone) != null) return Api.fail("该手机号已注册");
		State.sendCode(phone, REG);
		return Api.ok("验证码已发送");
	}

	/** A2 {phone, code}. */
	static Object regVerify(Req r) {
		return State.verifyCode(r.p("phone"), REG, r.p("code")) ? Api.ok("验证成功") : Api.fail("验证码错误");
	}

	/** A3 {phone, pass (plain), source, type}: creates the account. */
	static Object regSetPassword(Req r) {
		String phone = r.p("phone");
		String pass = r.p("pass");
		if (Api.empty(pass)) return Api.fail("请输入密码");
		if (State.member(phone) != null) return Api.fail("该手机号已注册");
		if (!State.useVerified(phone, REG)) return Api.fail("请先验证手机号");
		return Api.ok("注册成功", account(State.addMember(phone, pass, r.p("source"), r.p("type"))));
	}

	/**
	 * A4 {account, pass, timestamp}: pass = md5hex(H + ":" + timestamp). data.timeDiff = server time - timestamp,
	 * which the app adds to its clock for the timestamp header of every later request.
	 */
	static Object login(Req r) {
		State.Member m = State.member(r.p("account"));
		String timestamp = r.p("timestamp");
		long clientTime;
		try {
			clientTime = Long.parseLong(timestamp);
		} catch (NumberFormatException e) {
			return Api.fail("账号或密码错误");
		}
		if (m == null || !m.sign(timestamp).equals(r.p("pass"))) return Api.fail("账号或密码错误");
		Map<String, Object> data = account(m);
		data.put("timeDiff", System.currentTimeMillis() - clientTime);
		return Api.ok("登录成功", data);
	}

	private static Map<String, Object> account(State.Member m) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", m.id);
		data.put("account", m.account);
		return data;
	}
}
