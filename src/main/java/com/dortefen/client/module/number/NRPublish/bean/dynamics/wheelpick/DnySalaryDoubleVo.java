/*
 * Value class for module type 14 rows; it adds nothing to DynBaseVo.
 */
package com.dortefen.client.module.number.NRPublish.bean.dynamics.wheelpick;

import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynBaseVo;

public class DnySalaryDoubleVo extends DynBaseVo {
}
