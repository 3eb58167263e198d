/*
 * Value class for module type 32 rows; it adds nothing to DynBaseVo.
 */
package com.dortefen.client.module.number.NRPublish.bean.dynamics.singlepick;

import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynBaseVo;

public class DnySingleWheelVo extends DynBaseVo {
}
