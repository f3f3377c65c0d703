// Stand-in for cocos2d-android's CCCallFuncND: calls target.selector(node, data) when reached.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncND extends CCAction {
	private final Object receiver;
	private final String selector;
	private final Object data;

	private CCCallFuncND(Object receiver, String selector, Object data) {
		super(0);
		this.receiver = receiver;
		this.selector = selector;
		this.data = data;
	}

	public static CCCallFuncND action(Object target, String selector, Object data) {
		return new CCCallFuncND(target, selector, data);
	}

	@Override
	protected void update(float t) {
		CCNode.perform(receiver, selector, target, data);
	}
}
