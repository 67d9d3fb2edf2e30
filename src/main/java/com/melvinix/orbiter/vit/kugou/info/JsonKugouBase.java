/*
 * An empty subclass of JsonHraBase, so Kugou response types share its status and message
 * accessors.
 */
package com.melvinix.orbiter.vit.kugou.info;

import com.melvinix.orbiter.vit.json.JsonHraBase;

public class JsonKugouBase
  extends JsonHraBase
{}
