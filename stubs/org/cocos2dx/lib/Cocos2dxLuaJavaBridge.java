/*
 * Stand-in for the cocos2d-x engine's Lua bridge. There is no Lua here: each call is recorded in
 * calls and printed with what Lua would get.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxLuaJavaBridge {
	/** Every call, in order: "function(value)" or "release function". */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		return record(luaFunctionId + "(" + value + ")");
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		return record(luaFunctionName + "(" + value + ")");
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		return record("release " + luaFunctionId);
	}

	private static int record(String call) {
		calls.add(call);
		System.out.println("Lua: " + call);
		return 0;
	}
}
