/*
 * Integer codes that tell trigger nodes apart from execution-condition nodes.
 */
package com.gartara.jhome.enums;

public interface NodeType {

    int NODE_TYPE_TRIGGER=1; //触发器

    int NODE_TYPE_CONDITION=2; //执行条件
}
