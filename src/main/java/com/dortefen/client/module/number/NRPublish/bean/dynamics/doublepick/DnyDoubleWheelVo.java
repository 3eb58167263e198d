/*
 * Value class for module type 31 rows; it adds nothing to DynBaseVo.
 */
package com.dortefen.client.module.number.NRPublish.bean.dynamics.doublepick;

import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynBaseVo;

public class DnyDoubleWheelVo extends DynBaseVo {
}
