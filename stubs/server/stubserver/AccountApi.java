// Replacement server (stubs/server): accounts, registration by SMS code, login, forgotten password and password
// change.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Codes live in State per phone and purpose (REG here; reset and modify use RESET and MODIFY): step 1 sends one,
 * step 2 checks it and marks the phone verified, step 3 (which carries no code) needs that mark. Modify serves
 * the signed-in member only (the auth headers): its codes go to the member's account.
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
		StubServer.on("/v10/pass/reset/step1", AccountApi::resetSendCode);
		StubServer.on("/v10/pass/reset/step2", r -> verify(r.p("phone"), RESET, r));
		StubServer.on("/v10/pass/reset/step3", AccountApi::resetSetPassword);
		StubServer.on("/v10/pass/modify/step1", AccountApi::modifySendCode);
		StubServer.on("/v10/pass/modify/step2", AccountApi::modifyVerify);
		StubServer.on("/v10/pass/modify/step3", AccountApi::modifySetPassword);
	}

	/** {phone}. */
	static Object regSendCode(Req r) {
		String phone = r.p("phone");
		if (Api.empty(phone)) return Api.fail("请输入手机号");
		if (State.member(phone) != null) return Api.fail("该手机号已注册");
		State.sendCode(phone, REG);
		return Api.ok("验证码已发送");
	}

	/** {phone, code}. */
	static Object regVerify(Req r) {
		return verify(r.p("phone"), REG, r);
	}

	/** Step 2 of any purpose: {code} against the code last sent to the phone. */
	private static Object verify(String phone, String purpose, Req r) {
		return State.verifyCode(phone, purpose, r.p("code")) ? Api.ok("验证成功") : Api.fail("验证码错误");
	}

	/** {phone, pass (plain), source, type}: creates the account. */
	static Object regSetPassword(Req r) {
		String phone = r.p("phone");
		String pass = r.p("pass");
		if (Api.empty(pass)) return Api.fail("请输入密码");
		if (State.member(phone) != null) return Api.fail("该手机号已注册");
		if (!State.useVerified(phone, REG)) return Api.fail("请先验证手机号");
		return Api.ok("注册成功", account(State.addMember(phone, pass, r.p("source"), r.p("type"))));
	}

	/** {phone, type}: only a registered phone gets a code. */
	static Object resetSendCode(Req r) {
		String phone = r.p("phone");
		if (Api.empty(phone)) return Api.fail("请输入手机号");
		if (State.member(phone) == null) return Api.fail("该手机号未注册");
		State.sendCode(phone, RESET);
		return Api.ok("验证码已发送");
	}

	/** {phone, pass (plain), source, type}: the new password of a phone verified in step 2. */
	static Object resetSetPassword(Req r) {
		State.Member m = State.member(r.p("phone"));
		String pass = r.p("pass");
		if (Api.empty(pass)) return Api.fail("请输入密码");
		if (m == null) return Api.fail("该手机号未注册");
		if (!State.useVerified(m.account, RESET)) return Api.fail("请先验证手机号");
		m.password(pass);
		return Api.ok("密码已重置");
	}

	/** {phone, type}: the code goes to the signed-in member's account. */
	static Object modifySendCode(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		State.sendCode(m.account, MODIFY);
		return Api.ok("验证码已发送");
	}

	/** {phone, code}: the code sent to the signed-in member. */
	static Object modifyVerify(Req r) {
		State.Member m = Api.auth(r);
		return m == null ? Api.expired() : verify(m.account, MODIFY, r);
	}

	/** {pass (old, plain), newPass (plain)}: no phone and no code, the member is the signed-in one, verified in step 2. */
	static Object modifySetPassword(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		if (!m.h.equals(Api.md5hex(m.account + ":" + r.p("pass")))) return Api.fail("原密码错误");
		if (Api.empty(r.p("newPass"))) return Api.fail("请输入新密码");
		if (!State.useVerified(m.account, MODIFY)) return Api.fail("请先验证手机号");
		m.password(r.p("newPass"));
		return Api.ok("密码修改成功");
	}

	/**
	 * {account, pass, timestamp}: pass = md5hex(H + ":" + timestamp). data.timeDiff = server time - timestamp,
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
