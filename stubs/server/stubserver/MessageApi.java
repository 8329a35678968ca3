// Replacement server (stubs/server): the driver's messages (list, mark read), and a notice from the platform
// (/stub/notice, which no app call makes). Events elsewhere create messages through State.addMessage.
package stubserver;

import java.util.ArrayList;
import java.util.List;

final class MessageApi {
	private MessageApi() {
	}

	static void register() {
		StubServer.on("/v10/message/list", MessageApi::list);
		StubServer.on("/v10/message/read", MessageApi::read);
		StubServer.on("/stub/notice", MessageApi::notice);
	}

	/** /stub/notice?phone=&title=&content=: the platform sends the driver with that phone a notice (type "3"). */
	static Object notice(Req r) {
		State.Member m = State.member(r.p("phone"));
		if (m == null || Api.empty(r.p("title"))) return Api.fail("没有该司机或标题");
		State.addMessage(m, "3", r.p("title"), r.p("content"), null);
		return Api.ok("已发送");
	}

	/** ?page&rows: the signed-in driver's messages, newest first, in rows. */
	static Object list(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expiredList();
		List<State.Message> mine = new ArrayList<>();
		for (State.Message x : State.messages) {
			if (x.receiverId.equals(m.id)) mine.add(x);
		}
		return Api.ok("").with("rows", Api.page(mine, r));
	}

	/** ?id: marks one of the signed-in driver's messages read. */
	static Object read(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		for (State.Message x : State.messages) {
			if (x.id.equals(r.p("id")) && x.receiverId.equals(m.id)) {
				x.status = "1";
				return Api.ok("已读");
			}
		}
		return Api.fail("该消息不存在");
	}
}
