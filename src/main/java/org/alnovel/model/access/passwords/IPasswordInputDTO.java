package org.alnovel.model.access.passwords;

public interface IPasswordInputDTO {

}
