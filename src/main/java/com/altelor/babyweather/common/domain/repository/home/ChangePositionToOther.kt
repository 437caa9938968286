/*
 * Custom data-source change for NewLocationRepositoryModel with no fields; since it is a plain
 * class, two instances are equal only if they are the same object.
 */
package com.altelor.babyweather.common.domain.repository.home

import hu.altelor.datasource.model.DataSourceChange

class ChangePositionToOther: DataSourceChange.Custom<NewLocationRepositoryModel>()
