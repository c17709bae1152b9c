package com.zentafen.kiamsso_sdk.apibase;
