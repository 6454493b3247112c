/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.dranonia.fabao.home.register;

import java.io.Serializable;

public class JsondataForsmsTempletRespose implements Serializable
{
}
