// Stand-in for cocos2d-android's CCLabel: the type only, as the callers only hold one.
package org.cocos2d.nodes;

public class CCLabel extends CCNode {
}
