/*
 * Value class for module type 41 rows; it adds nothing to DynBaseVo.
 */
package com.dortefen.client.module.number.NRPublish.bean.dynamics.range;

import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynBaseVo;

public class DnyRangeSalaryVo extends DynBaseVo {
}
